/*
 * Shows the mobile Facebook site in a WebView with JavaScript enabled, covered by a progress
 * dialog that the user can't cancel while it loads. onCreateView must run before openFacebook,
 * because openFacebook uses the WebView that onCreateView creates. openFacebook starts the load
 * and keeps the dialog in a field, and the nested WebViewClient dismisses that dialog when a page
 * finishes. Clicked links keep loading inside the same WebView.
 */
package eu.torlerel.spacetablayoutdemo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zouhair.viewers.CircleSegmentBar;
import com.zouhair.viewers.R;
import com.zouhair.viewers.segmentbar.ProgressStartPosition;

public class FacebookFragment extends Fragment
{
	WebView webView;
	View rootView;
	/**
	 * Set by each openFacebook call, replacing any earlier dialog, and read by onPageFinished.
	 */
	Dialog progressDialog;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.layout_facebook, null);
		webView = (WebView) rootView.findViewById(R.id.webview_facebook);
		webView.setWebViewClient(new FacebookWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		return rootView;
	}

	public void openFacebook()
	{
		webView.loadUrl("https://m.facebook.com");
		// The dialog can't be cancelled by the user, so onPageFinished is the only thing that
		// takes it down.
		progressDialog = createProgressDialog();
		progressDialog.show();
	}

	public Dialog createProgressDialog()
	{
		final Dialog circleSegmentBarDialog = new Dialog(getActivity());
		circleSegmentBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Android requires window features to be requested before setContentView adds content.
		circleSegmentBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		circleSegmentBarDialog.setContentView(R.layout.progress_facebook);
		circleSegmentBarDialog.setCancelable(false);
		circleSegmentBarDialog.setCanceledOnTouchOutside(false);

		final CircleSegmentBar segmentBar = (CircleSegmentBar) circleSegmentBarDialog.findViewById(R.id.segment_bar);
		segmentBar.setCircleViewPadding(5);
		segmentBar.setWidth(getResources().getInteger(R.integer.segment_width));
		segmentBar.setWidthProgressBackground(getResources().getInteger(R.integer.segment_other));
		segmentBar.setWidthProgressBarLine(getResources().getInteger(R.integer.segment_other));
		segmentBar.setStartPositionInDegrees(ProgressStartPosition.BOTTOM);
		segmentBar.setProgressIndeterminateAnimation(2000);
		return circleSegmentBarDialog;
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	public class FacebookWebViewClient extends WebViewClient
	{

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// This runs for every finished page, including later navigations, and dismissing a
			// dialog that is already gone does nothing.
			progressDialog.dismiss();
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView load each clicked link itself instead of handing it
			// to another app.
			return false;
		}
	}


}
