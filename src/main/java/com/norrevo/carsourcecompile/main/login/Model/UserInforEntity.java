/*
 * Holds the login profile as strings, plus a list of tag strings and a nested FilePaths object.
 * All of them are filled by parsing and read through getters, and nothing here checks or converts
 * a value. FilePaths is a static nested class, so it can be created without an outer instance; its
 * three getters give the circle's audio, image and video paths.
 */
package com.norrevo.carsourcecompile.main.login.Model;

import java.util.List;

/**
 * The signed-in user's profile, as /user/v1/login answers it.
 */
public class UserInforEntity {

    private String user_id;
    private String auth_code;
    private String user_name;
    private String mobile;
    private String shop_name;
    private String background;
    private String head_image;
    private String shop_address;
    private String wechat_bind_flag;
    private String queue_name;
    private List<String> tags;
    /**
     * Null until set; callers must check it before reading any of its paths.
     */
    private FilePaths file_paths;

    /** Where the user's circle files go. */
    public static class FilePaths {
        private String quanzi_audio;
        private String quanzi_image;
        private String quanzi_video;

        public String getQuanzi_audio() {
            return quanzi_audio;
        }

        public String getQuanzi_image() {
            return quanzi_image;
        }

        public String getQuanzi_video() {
            return quanzi_video;
        }
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getBackground() {
        return background;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getWechat_bind_flag() {
        return wechat_bind_flag;
    }

    public String getQueue_name() {
        return queue_name;
    }

    public List<String> getTags() {
        return tags;
    }

    public FilePaths getFile_paths() {
        return file_paths;
    }
}
