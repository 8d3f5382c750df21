/*
 * Click handler that records the click with NBSEventTrace and opens the custom album from
 * TestActivity, with TestActivityCallBack receiving the selection.
 */
package com.galritix;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TestActivityClickListener implements View.OnClickListener {
	final TestActivity activity;

	TestActivityClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		new CustomAlbum(activity, new TestActivityCallBack(this));
	}
}
