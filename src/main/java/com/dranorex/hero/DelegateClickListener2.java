/*
 * Routes a click from any view to the host panel's onClick, as if its toggle button was pressed.
 */
package com.dranorex.hero;

import android.view.View;

final class DelegateClickListener2 implements View.OnClickListener  {
	final HeroPanel host;

	DelegateClickListener2(HeroPanel host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(View v) {
		host.onClick(host.toggleButton);
	}

}
