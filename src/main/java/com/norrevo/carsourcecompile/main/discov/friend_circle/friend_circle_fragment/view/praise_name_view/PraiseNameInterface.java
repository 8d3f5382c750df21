package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view;

/**
 * An entry of a praise list: the name PraiseNameView shows for it.
 */
public interface PraiseNameInterface {

    String getPraiseNameStr();
}
