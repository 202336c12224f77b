/*
 * Checks that ToastHelper shows its text in the first child of a LinearLayout toast view whose
 * background was made from the toast_bgstyle drawable.
 */
package com.dranorex.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranorex.tszk.activity.wipay.mms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

	@Test
	public void toastShowsItsTextOnTheAppToastBackground() {
		ToastHelper.setBackgroundStyle();
		ToastHelper.show(RuntimeEnvironment.getApplication(), "金币不足", Toast.LENGTH_SHORT);
		// Idling the paused main looper runs any posted work, so the toast is shown and recorded
		// before getLatestToast is read.
		shadowOf(Looper.getMainLooper()).idle();

		LinearLayout layout = (LinearLayout) ShadowToast.getLatestToast().getView();
		assertEquals("金币不足", ((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.toast_bgstyle, shadowOf(layout.getBackground()).getCreatedFromResId());
	}
}
