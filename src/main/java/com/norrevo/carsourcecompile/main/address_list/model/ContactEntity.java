/*
 * Holds one contact row for the address-list screens and converts contacts to and from short
 * strings. The list fragments fill its fields from a server friend record. They set
 * isDefaultSelected for preset chat ids and isChecked for contacts already chosen. toString writes
 * only the mobile and the shop name and image, and stringToModel rebuilds entities from those
 * strings, so a round trip keeps just those three fields.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import com.norrevo.carsourcecompile.abs.AbsModel;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 联系人实体类
 */
public class ContactEntity extends AbsModel implements Serializable,Cloneable{
    private String friend_shop_image;
    private String friend_shop_name;
    /**姓名*/
    private String name;
    /** 图片*/
    private String picUrl;
    /**关系*/
    private String relation;

    /**
     * Holds the friend's user id; the list fragments match default and existing selections by this
     * value.
     */
    private String  chatId;

    /**
     * City tag as the list fragments set it, with two carriage returns appended.
     */
    private String plcae;
    private String  sell_car;
    /**
     * True when this contact's chat id was in the fragment's default selection list when the list
     * was built.
     */
    private boolean isDefaultSelected;

    private boolean isSelected;
    private  String  first_letter;
    private  String friend_mobile;
    private  String mutual_friend_desc;
    private  String friend_name_py;

    public String getPlcae() {
        return plcae;
    }

    public void setPlcae(String plcae) {
        this.plcae = plcae;
    }

    public String getSell_car() {
        return sell_car;
    }

    public void setSell_car(String sell_car) {
        this.sell_car = sell_car;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isDefaultSelected() {
        return isDefaultSelected;
    }

    public void setIsDefaultSelected(boolean isDefaultSelected) {
        this.isDefaultSelected = isDefaultSelected;
    }

    public String getFriend_shop_image() {
        return friend_shop_image;
    }

    public void setFriend_shop_image(String friend_shop_image) {
        this.friend_shop_image = friend_shop_image;
    }

    public String getFriend_shop_name() {
        return friend_shop_name;
    }

    public void setFriend_shop_name(String friend_shop_name) {
        this.friend_shop_name = friend_shop_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Set to true by ContactFragment for a loaded contact whose chat id equals that of an already
     * selected contact.
     */
    private  boolean  isChecked;

    public String getFriend_name_py() {
        return friend_name_py;
    }

    public void setFriend_name_py(String friend_name_py) {
        this.friend_name_py = friend_name_py;
    }

    public String getMutual_friend_desc() {
        return mutual_friend_desc;
    }

    public void setMutual_friend_desc(String mutual_friend_desc) {
        this.mutual_friend_desc = mutual_friend_desc;
    }

    public String getFriend_mobile() {
        return friend_mobile;
    }

    public void setFriend_mobile(String friend_mobile) {
        this.friend_mobile = friend_mobile;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Writes the three fields that stringToModel reads back, wrapped in braces with single-quoted
     * values; a null field comes out as the text null.
     */
    @Override
    public String toString() {
        return "{" +
                "friend_shop_image='" + friend_shop_image + '\'' +
                ", friend_shop_name='" + friend_shop_name + '\'' +
                ", friend_mobile='" + friend_mobile + '\'' +
                '}';
    }

    /**
     * Maps each entity through toString and keeps list order; the list must not be null, and an
     * empty list gives an empty result.
     */
    public static ArrayList<String> modelToStings(List<ContactEntity> entities)
    {

        ArrayList<String> stings=new ArrayList<String>();
        for (ContactEntity contactEntity:entities)
        {
            stings.add(contactEntity.toString());
        }
        return stings;
    }
    /**
     * Parses each string as JSON and reads friend_mobile, friend_shop_name and friend_shop_image,
     * all of which must be present. A string that fails to parse or lacks a key throws
     * JSONException, which is printed and skips that entry, so the result can be shorter than the
     * input.
     */
    public static List<ContactEntity> stringToModel(List<String> entities)
    {
        List<ContactEntity> contactEntities=new ArrayList<>();
        for (String str:entities)
        {
            try {
                JSONObject jsonObject= NBSJSONObjectInstrumentation.init(str);

                String friend_mobile = jsonObject.getString("friend_mobile");
                String friend_shop_image=jsonObject.getString("friend_shop_image");
                String friend_shop_name=jsonObject.getString("friend_shop_name");
                ContactEntity contactEntity=new ContactEntity();
                contactEntity.setFriend_mobile(friend_mobile);
                contactEntity.setFriend_shop_name(friend_shop_name);
                contactEntity.setFriend_shop_image(friend_shop_image);
                contactEntities.add(contactEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  contactEntities;
    }
    /**
     * Relies on the superclass clone; if that throws CloneNotSupportedException the trace is
     * printed and null is returned, so callers must allow a null result.
     */
    @Override
    public ContactEntity clone() {
        ContactEntity o = null;
        try {
            o = (ContactEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
