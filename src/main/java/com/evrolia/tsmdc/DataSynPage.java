/*
 * Shows DataSynFragment inside data_syn_container.
 */
package com.evrolia.tsmdc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened by LoginPage after an online login; hosts DataSynFragment.
 */
public class DataSynPage extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_syn_page);
		// On recreation the fragment manager restores the fragment itself; adding it again would
		// stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.data_syn_container, new DataSynFragment()).commit();
		}
	}
}
