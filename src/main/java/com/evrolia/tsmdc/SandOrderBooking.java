/*
 * Builds the sand order booking form: it inflates the orderbooking layout, binds every input view
 * to a field, and fills the ID type and sand purpose spinners from HomeData lists. Two radio
 * buttons set Address to "SAME" or "NOTSAME" and hide or show the delivery address block to match.
 * The register button shows a fixed "Order Successfully Submited" dialog. Views are bound before
 * any listener is attached, because the listeners are set on those fields.
 */
package com.evrolia.tsmdc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

public class SandOrderBooking extends Fragment {
	
	/**
	 * Root of the inflated layout. It is set in onCreateView before InitializeViews runs, since
	 * every findViewById lookup goes through it.
	 */
	View paramView;
	
	LinearLayout SandOrderBooking_DelivaryAddLL;
	RadioButton SandOrderBooking_CAddSameDAddYRd,SandOrderBooking_CAddSameDAddNRd;
	Spinner SandOrderBooking_CIdTypeSpinner,SandOrderBooking_CDistictSpinner,SandOrderBooking_DDistictSpinner,
					SandOrderBooking_SandPurposeSpinner,SandOrderBooking_PaymentTypeSpinner;
	TextView SandOrderBooking_SandUnitPriceSetTv;
	EditText SandOrderBooking_CNameEt,SandOrderBooking_CMobileEt,SandOrderBooking_CIdnoEt,SandOrderBooking_CMandleRmuncipalityEt,SandOrderBooking_CPanchayatEt,
					SandOrderBooking_CVillageEt,SandOrderBooking_CStreetEt,SandOrderBooking_CHouseNoEt,SandOrderBooking_CPincodeEt,SandOrderBooking_SandQtyReqEt,
					SandOrderBooking_SandTotalPriceEt,SandOrderBooking_DDrChallanNoEt;
	EditText SandOrderBooking_DMandleRmuncipalityEt,SandOrderBooking_DPanchayatEt,SandOrderBooking_DVillageEt,SandOrderBooking_DStreetEt;
	EditText SandOrderBooking_DHouseNoEt,SandOrderBooking_DPincodeEt;
	ImageView SandOrderBooking_RegisterBtnIv;
	
	/**
	 * Holds "SAME" or "NOTSAME". Only the two radio listeners write it after the initial value,
	 * and it tracks whether the delivery block is hidden or shown.
	 */
	String Address;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns this view and the container attaches
		// it itself.
		View rootView = inflater.inflate(R.layout.orderbooking,container, false);
		paramView = rootView;
		// The form starts with the same-address choice.
		Address="SAME";
		// This must run after paramView is set and before the setOnClickListener calls below.
		// Otherwise the radio and register fields would still be null and those calls would throw
		// a NullPointerException.
		InitializeViews();
		// The Yes choice hides the delivery block again, matching the hidden state InitializeViews
		// starts with.
		SandOrderBooking_CAddSameDAddYRd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Address = "SAME";
				SandOrderBooking_DelivaryAddLL.setVisibility(View.GONE);
			}
		});
	    
		// The No choice reveals the delivery fields bound in InitializeViews so a separate address
		// can be entered.
		SandOrderBooking_CAddSameDAddNRd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Address="NOTSAME";
				SandOrderBooking_DelivaryAddLL.setVisibility(View.VISIBLE);
			}
		});
		// A new dialog is built on each click. The OK listener has an empty body, so pressing it
		// only dismisses the dialog.
		SandOrderBooking_RegisterBtnIv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("Information!!");
				dialog.setMessage("Order Successfully Submited");							
				dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {       
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				dialog.create();
				dialog.show();
			}
		});
		return rootView;
	}
	
	/**
	 * Looks up each form view by id through paramView. The delivery block is hidden on the same
	 * line it is bound, so the first frame agrees with Address = "SAME".
	 */
	private void InitializeViews(){
		SandOrderBooking_DelivaryAddLL = (LinearLayout) paramView.findViewById(R.id.SandOrderBooking_DelivaryAddLL);SandOrderBooking_DelivaryAddLL.setVisibility(View.GONE);
		SandOrderBooking_CAddSameDAddYRd = (RadioButton) paramView.findViewById(R.id.SandOrderBooking_CAddSameDAddYRd);
		SandOrderBooking_CAddSameDAddNRd = (RadioButton) paramView.findViewById(R.id.SandOrderBooking_CAddSameDAddNRd);
		SandOrderBooking_CIdTypeSpinner = (Spinner) paramView.findViewById(R.id.SandOrderBooking_CIdTypeSpinner);
		SandOrderBooking_CDistictSpinner = (Spinner) paramView.findViewById(R.id.SandOrderBooking_CDistictSpinner);
		SandOrderBooking_SandPurposeSpinner = (Spinner) paramView.findViewById(R.id.SandOrderBooking_SandPurposeSpinner);
		SandOrderBooking_PaymentTypeSpinner = (Spinner) paramView.findViewById(R.id.SandOrderBooking_PaymentTypeSpinner);
		// getActivity() is the adapter context. It is non-null here because this runs from
		// onCreateView while the fragment is attached, and each list item is drawn with the
		// platform's simple_spinner_item layout.
		SandOrderBooking_CIdTypeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, HomeData.mIdTypeList));
		SandOrderBooking_SandPurposeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, HomeData.mSandPurposeList));
		SandOrderBooking_SandUnitPriceSetTv = (TextView) paramView.findViewById(R.id.SandOrderBooking_SandUnitPriceSetTv);
		
		SandOrderBooking_CNameEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CNameEt);
		SandOrderBooking_CMobileEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CMobileEt);
		SandOrderBooking_CIdnoEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CIdnoEt);
		SandOrderBooking_CMandleRmuncipalityEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CMandleRmuncipalityEt);
		SandOrderBooking_CPanchayatEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CPanchayatEt);
		SandOrderBooking_CVillageEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CVillageEt);
		SandOrderBooking_CStreetEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CStreetEt);
		SandOrderBooking_CHouseNoEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CHouseNoEt);
		SandOrderBooking_CPincodeEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_CPincodeEt);
		SandOrderBooking_SandQtyReqEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_SandQtyReqEt);
		SandOrderBooking_SandTotalPriceEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_SandTotalPriceEt);
		SandOrderBooking_DDrChallanNoEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_DDrChallanNoEt);
	
		// Delivery views are bound whatever Address is, as the address choice can change later.
		SandOrderBooking_DDistictSpinner = (Spinner) paramView.findViewById(R.id.SandOrderBooking_DDistictSpinner);
		SandOrderBooking_DMandleRmuncipalityEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_DMandleRmuncipalityEt);
		SandOrderBooking_DPanchayatEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_DPanchayatEt);
		SandOrderBooking_DVillageEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_DVillageEt);
		SandOrderBooking_DStreetEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_DStreetEt);
		SandOrderBooking_DHouseNoEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_DHouseNoEt);
		SandOrderBooking_DPincodeEt = (EditText) paramView.findViewById(R.id.SandOrderBooking_DPincodeEt);
		// The register control is an ImageView that onCreateView turns into a button with a click
		// listener.
		SandOrderBooking_RegisterBtnIv = (ImageView) paramView.findViewById(R.id.SandOrderBooking_RegisterBtnIv);
	}
}
