/*
 * An activity that adds nothing to the base Activity's own creation steps.
 */
package com.weltador.game.tools;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity  extends Activity{

	public LoginActivity(){
		super();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
