/*
 * Turns a server share response into a ShareContentEntity for a word-and-picture post.
 * resultToEntry takes only the transmit id and external url from the JSON and fills title,
 * description and image from the post being published. resultToEntry_ takes every field from the
 * JSON.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils;

import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordAndPicJSONUtils {

	public static ShareContentEntity resultToEntry(String result, String content, List<PhotoEntity> mPhotoList) {
		ShareContentEntity entity = null;

		// result must not be null; the literal text "null" skips parsing, so the method returns
		// null.
		if (!result.equals("null")) {
			try {
				entity = new ShareContentEntity();
				JSONObject data = NBSJSONObjectInstrumentation.init(result);
				String transmit_id = data.optString("transmit_id");
				String extenal_url = data.optString("extenal_url");
				data.optString("title");
				// An empty post text falls back to one fixed label for both title and description.
				if (content.equals("")) {
					entity.setDesc("二手车圈子");
					entity.setTitle("二手车圈子");
				}else {
					entity.setDesc(content);
					entity.setTitle(content);
				}
				// The post's first picture becomes the share image; with no pictures an empty
				// string is set.
				if (mPhotoList.size() > 0) {
					entity.setImage(mPhotoList.get(0).getImgUrl());
				}else {
					entity.setImage("");
				}
				entity.setExtenal_url(extenal_url);
				entity.setTransmit_id(transmit_id);
			} catch (JSONException e) {
				// A parse failure discards the partly filled entity, so the caller gets null.
				entity = null;
				e.printStackTrace();
			}
		}
		return entity;
	}
	
	public static ShareContentEntity resultToEntry_(String result) {
		ShareContentEntity entity = null;

		if (!result.equals("null")) {
			try {
				entity = new ShareContentEntity();
				JSONObject data = NBSJSONObjectInstrumentation.init(result);
				String transmit_id = data.optString("transmit_id");
				String extenal_url = data.optString("extenal_url");
				String desc = data.optString("desc");
				String title = data.optString("title");
				String image = data.optString("image");
				entity.setDesc(desc);
				entity.setImage(image);
				entity.setExtenal_url(extenal_url);
				entity.setTitle(title);
				entity.setTransmit_id(transmit_id);
			} catch (JSONException e) {
				entity = null;
				e.printStackTrace();
			}
		}
		return entity;
	}
}
