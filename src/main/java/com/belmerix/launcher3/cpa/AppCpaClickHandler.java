/*
 * Turns a tap on an app offer into a page opened in a browser or the Play Store, logging events
 * and storing a 1 or 0 result per package. Publisher AllTheApps gets a tagged link opened in a
 * browser. Every other publisher gets its link tagged with the app and advertising IDs, loaded in
 * a hidden WebView whose client watches every URL. The first market: or play.google.com URL is
 * opened, or after 3.5 s without a new URL the market page for the package opens instead.
 * Per-click state lives in fields and is cleared once handled. The lifecycle hooks act only if
 * this object is registered as an observer of the activity's lifecycle.
 */
package com.belmerix.launcher3.cpa;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.dialogs.ProgressDialogFragment;
import com.belmerix.launcher3.view.LollipopFixedWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.BrowserUtils;
import util.EventTracker;
import app.categories.Logger;
import app.core.NetworkConnectivity;
@SuppressWarnings( "WeakerAccess" )
public class AppCpaClickHandler implements LifecycleObserver
{
    /**
     * Bound to the main looper so timeouts and URL callbacks from WebView worker threads run on
     * the main thread, where fields and UI are touched.
     */
    private final Handler handler = new Handler( Looper.getMainLooper() );

    private final FragmentActivity activity;
    private final EventTracker tracker;
    /**
     * Stays null when the WebView cannot be built. handleClick then skips the redirect chain and
     * opens the market page directly.
     */
    private       WebView     webView;

    /**
     * Per-click state: packageName, offerId, publisher and position are set in handleClick, and
     * installUri and fallbackUri are built there for non-AllTheApps offers. trackEvent and
     * recordResult read them. handleMarketUri or the AllTheApps finally block clears them. An
     * empty fallbackUri means the current click is already handled.
     */
    private String packageName;
    private String offerId;
    private String publisher;
    private String installUri;
    private String fallbackUri;
    private String position;

    private ProgressDialogFragment progressDialog;
    /**
     * Set when the user cancels the progress dialog. From then on handleUrl blocks every URL until
     * the next click resets it.
     */
    private boolean            cancelled;
    /**
     * At most one fallback is pending, since scheduleFallback cancels any earlier one before
     * posting.
     */
    private Runnable           timeoutRunnable;

    @SuppressLint( "SetJavaScriptEnabled" )
    public AppCpaClickHandler( FragmentActivity activity )
    {
        this.activity = activity;

        tracker = EventTracker.getInstance(activity);

        // Building a WebView can throw on devices without a WebView implementation. The exception
        // is logged and reported, and the handler keeps working without the redirect path.
        try
        {
            webView = new LollipopFixedWebView( this.activity );
            webView.getSettings().setJavaScriptEnabled( true );
            webView.setWebViewClient( new CpaWebViewClient() );
        }
        catch( Exception e )
        {
            Logger.error( "AppCpaClickHandler: no web view implementation found on device" );
            FirebaseCrashlytics.getInstance().recordException( e );

            webView = null;
        }
    }

    private void showProgressDialog()
    {
        // Reset on each click so a cancel from an earlier click does not swallow this one.
        cancelled = false;

        // A dialog that is already showing is reused, so repeated clicks do not stack dialogs.
        if( progressDialog == null )
        {
            progressDialog = ProgressDialogFragment.newInstance( activity.getString( R.string.opening_play_store ),
                    dialog ->
                    {
                        cancelled = true;
                        cancelFallback();
                        dismissProgressDialog();
                    } );
            // Adding a fragment after the state is saved is skipped. The field still holds the
            // dialog, and dismissProgressDialog checks isAdded before dismissing.
            if( !activity.getSupportFragmentManager().isStateSaved() )
            {
                activity.getSupportFragmentManager().beginTransaction().add( progressDialog,
                        ProgressDialogFragment.TAG )
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Each call restarts a 3500 ms timer, so the fallback fires only after 3.5 s pass with no new
     * intercepted URL. If fallbackUri is empty by then, the click was already handled and the
     * runnable does nothing.
     */
    private void scheduleFallback()
    {
        cancelFallback();
        timeoutRunnable = ( ) ->
        {
            if( !TextUtils.isEmpty( fallbackUri ) )
            {
                // Must run before handleMarketUri, because that call clears packageName, which
                // recordResult uses as the preference key.
                recordResult( 0 );
                handleMarketUri( Uri.parse( fallbackUri) );
                trackEvent( "cpa_failure" );
            }
        };
        handler.postDelayed( timeoutRunnable, 3500L );
    }

    /**
     * After a restart, finds a progress dialog left under the tag cpa_progress and shows it again
     * if it is not attached.
     */
    @OnLifecycleEvent( Lifecycle.Event.ON_START )
    public void onStarted()
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        progressDialog = ( ProgressDialogFragment ) fm.findFragmentByTag( "cpa_progress" );
        if( progressDialog != null && !progressDialog.isAdded() )
        {
            progressDialog.show( fm, "cpa_progress" );
        }
    }

    /**
     * Dismissing on stop drops the dialog reference. A pending fallback and any WebView loading
     * keep running.
     */
    @OnLifecycleEvent( Lifecycle.Event.ON_STOP )
    public void onStopped()
    {
        dismissProgressDialog();
    }

    @OnLifecycleEvent( Lifecycle.Event.ON_DESTROY )
    public void onDestroyed()
    {
        // A null token removes every posted callback: the fallback timer and any handleUrl calls
        // still queued from WebView threads.
        handler.removeCallbacksAndMessages( null );
        timeoutRunnable = null;
        if( webView != null )
        {
            webView.stopLoading();
            webView.destroy();
            // With the WebView gone, later clicks go straight to the market fallback.
            webView = null;
        }
    }

    private void dismissProgressDialog()
    {
        if( progressDialog != null )
        {
            if( progressDialog.isAdded() )
            {
                // dismissAllowingStateLoss avoids the exception a plain dismiss would throw after
                // the activity state is saved. The reference is cleared even when the dialog was
                // never added.
                progressDialog.dismissAllowingStateLoss();
            }
            progressDialog = null;
        }
    }

    /**
     * Saves five of the six click fields. offerId is not among them, so it is not restored from
     * the bundle.
     */
    public void saveState( Bundle outState )
    {
        outState.putString( "packageName", packageName );
        outState.putString( "publisher", publisher );
        outState.putString( "installUri", installUri );
        outState.putString( "fallbackUri", fallbackUri );
        outState.putString( "position", position );
    }

    public void restoreState( Bundle savedState )
    {
        packageName = savedState.getString( "packageName" );
        publisher = savedState.getString( "publisher" );
        installUri = savedState.getString( "installUri" );
        fallbackUri = savedState.getString( "fallbackUri" );
        position = savedState.getString( "position" );
    }

    private void cancelFallback()
    {
        if( timeoutRunnable != null )
        {
            handler.removeCallbacks( timeoutRunnable );
            timeoutRunnable = null;
        }
    }

    /**
     * Logs cpa_clicked before branching, so the event carries the new package, offer ID, publisher
     * and position.
     */
    public void handleClick( AppCpa cpa, int position )
    {
        packageName = cpa.packageName;
        offerId = String.valueOf( cpa.offerId );
        publisher = cpa.publisher;
        this.position = String.valueOf( position );

        trackEvent( "cpa_clicked" );

        // Publisher names are matched case-insensitively, so "alltheapps" also takes this branch.
        if( "AllTheApps".equalsIgnoreCase( publisher ) )
        {
            try
            {
                // Tags the offer link with the package as campaign, fixed source and medium
                // values, and impression data from the tracker session.
                Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( cpa.installUri ).buildUpon()
                        .appendQueryParameter( "utm_campaign", packageName )
                        .appendQueryParameter( "utm_source", "Launcher" )
                        .appendQueryParameter( "utm_medium", "com.home.recipes.food.drink" )
                        .appendQueryParameter( "imp_data", tracker.getSession().getImpressionData( "", false ) )
                        .build() );

                String pkg = null;
                try
                {
                    // Keeps the default browser only if it is installed. Otherwise it takes the
                    // first activity that resolves the link and whose package name contains
                    // "chrome". Any exception during this search leaves pkg null.
                    pkg = BrowserUtils.getDefaultBrowserPackage( activity );

                    if( !TextUtils.isEmpty( pkg ) && !PackageUtils.isAppInstalled( activity.getPackageManager(), pkg ) )
                    {
                        pkg = null;
                    }

                    if( TextUtils.isEmpty( pkg ) )
                    {
                        // Prefer a Chrome browser when no usable default browser is found
                        List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities( browserIntent, 0 );
                        if( resInfos != null && resInfos.size() > 0 )
                        {
                            for( ResolveInfo resInfo : resInfos )
                            {
                                String candidate = null;
                                if( resInfo.activityInfo != null )
                                {
                                    candidate = resInfo.activityInfo.packageName;
                                }

                                if( !TextUtils.isEmpty( candidate ) && candidate.contains( "chrome" ) )
                                {
                                    pkg = candidate;
                                    break;
                                }
                            }
                        }
                    }
                }
                catch( Exception e )
                {
                    pkg = null;
                }

                // An explicit browser counts as success and records 1. Falling back to the chooser
                // counts as failure and records 0.
                if( !TextUtils.isEmpty( pkg ) )
                {
                    activity.startActivity( browserIntent.setPackage( pkg ) );
                    trackEvent( "cpa_success" );
                    recordResult( 1 );
                }
                else
                {
                    activity.startActivity( Intent.createChooser( browserIntent, activity.getString( R.string.open_with ) ) );
                    trackEvent( "cpa_failure" );
                    recordResult( 0 );
                }
            }
            catch( Exception e )
            {
                // Any failure here, including an unresolvable intent, shows a toast and records no
                // result.
                Toast.makeText( activity, R.string.toast_activity_not_found, Toast.LENGTH_SHORT ).show();
            }
            finally
            {
                // Cleared unconditionally, because this path uses neither the WebView nor a
                // fallback timer.
                packageName = null;
                offerId = null;
                publisher = null;
                installUri = null;
                fallbackUri = null;
                this.position = null;
            }
        }
        else
        {
            // May be empty, in which case each branch below omits its advertising-ID parameter.
            String gaid = Utilities.getGoogleAdvertisingId( activity );

            Uri.Builder uriBuilder = Uri.parse( cpa.installUri ).buildUpon();
            // Query keys supplied with the offer take priority when both are non-empty. Otherwise
            // the publisher is matched against a fixed list, and unknown publishers get sub2 and
            // sub5. For example, publisher "airpush" with no keys gains
            // sub2=com.home.recipes.food.drink and sub5=<gaid>.
            if( !TextUtils.isEmpty( cpa.appIdSub ) && !TextUtils.isEmpty( cpa.gaIdSub ) )
            {
                uriBuilder.appendQueryParameter( cpa.appIdSub, "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( cpa.gaIdSub, gaid );
                }
            }
            else if( "AirPush".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "sub2", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "sub5", gaid );
                }
            }
            else if( "BoldScreen".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "sub3", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "google_aid", gaid );
                }
            }
            else if( "CreativeClicks".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "s2", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "s4", gaid );
                }
            }
            else if( "CurateMobile".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "sub3", "com.home.recipes.food.drink" );
                uriBuilder.appendQueryParameter( "sub5", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "google_aid", gaid );
                }
            }
            else if( "Laddez".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "aff_sub2", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "google_aid", gaid );
                }
            }
            else if( "LeadId".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "sub4", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "sub5", gaid );
                }
            }
            else if( "MobileTraffic".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "aff_sub2", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "aff_sub4", gaid );
                }
            }
            else if( "MundoMedia".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "akey", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "dkey", gaid );
                }
            }
            else if( "MyAppFree".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "site_id", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "gaid", gaid );
                }
            }
            else if( "NashClicks".equalsIgnoreCase( publisher ) )
            {
                uriBuilder.appendQueryParameter( "source", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "googleaid", gaid );
                }
            }
            else
            {
                uriBuilder.appendQueryParameter( "sub2", "com.home.recipes.food.drink" );
                if( !TextUtils.isEmpty( gaid ) )
                {
                    uriBuilder.appendQueryParameter( "sub5", gaid );
                }
            }

            // Stored so trackEvent reports the tagged link.
            installUri = uriBuilder.toString();
            fallbackUri = new Uri.Builder().scheme( "market" ).authority( "details" )
                    .appendQueryParameter( "id", packageName )
                    .build().toString();

            // With no network, only a toast appears, and the click fields stay set until the next
            // click overwrites them.
            if( !NetworkConnectivity.isNetworkAvailable( activity ) )
            {
                Toast.makeText( activity, com.belmerix.videoplayer.lib.R.string.network_unavailable, Toast.LENGTH_SHORT ).show();
            }
            else if( webView != null )
            {
                // The dialog appears before loading so the user can cancel during the redirects.
                // The fallback timer starts only when handleUrl sees its first non-market URL.
                showProgressDialog();
                webView.loadUrl( installUri );
            }
            else
            {
                // Without a WebView, the Play Store page for the package opens directly and no
                // result is recorded.
                handleMarketUri( Uri.parse( fallbackUri ) );
            }
        }
    }

    private void recordResult( int result )
    {
        // Stores 1 or 0 under the package name as key, overwriting any earlier result for that
        // package. apply writes asynchronously.
        Utilities.getPrefs(activity).edit().putInt( packageName, result ).apply();
    }

    private void trackEvent( String event )
    {
        if( tracker != null )
        {
            // Only non-empty fields become parameters, so events logged after the state is cleared
            // carry fewer keys.
            Map<String, String> params = new HashMap<>( 3 );
            if( !TextUtils.isEmpty( packageName ) )
            {
                params.put( "package_name", packageName );
            }

            if( !TextUtils.isEmpty( offerId ) )
            {
                params.put( "id", offerId );
            }
            if( !TextUtils.isEmpty( publisher ) )
            {
                params.put( "aff", publisher );
            }
            if( !TextUtils.isEmpty( installUri ) )
            {
                params.put( "url", installUri );
            }
            if( !TextUtils.isEmpty( position ) )
            {
                params.put( "position", position );
            }

            tracker.logEvent( event, params );
        }
    }

    /**
     * An inner class, so it reads and clears the handler's click fields directly.
     */
    class CpaWebViewClient extends WebViewClient
    {
        /**
         * Returns true to stop the WebView from loading a URL. Every URL first cancels the pending
         * fallback, then either ends the click or restarts the timer. For a chain like tracker
         * page, then play.google.com/store/apps/details?id=X: the first URL schedules the timer,
         * and the second cancels it and opens the store.
         */
        private boolean handleUrl( Uri uri )
        {
            cancelFallback();

            if( cancelled )
            {
                return true;
            }

            String scheme = uri.getScheme();
            String host = uri.getHost();

            // && binds tighter than ||, so a market scheme or a play.google.com host is enough on
            // its own.
            if( scheme != null && scheme.equals( "market" ) || host != null && host.equals( "play.google.com" ) )
            {
                // Only the first store URL of a click is acted on. Once handleMarketUri clears
                // fallbackUri, later store URLs are just blocked.
                if( !TextUtils.isEmpty( fallbackUri ) )
                {
                    trackEvent( "cpa_success" );
                    recordResult( 1 );
                    handleMarketUri( uri );
                }
                return true;
            }

            // Returning false lets the WebView keep following the redirect chain.
            scheduleFallback();

            return false;
        }

        @Override
        public void onPageFinished( WebView view, String url )
        {
            super.onPageFinished( view, url );
        }

        @Override
        public void onPageStarted( WebView view, String url, Bitmap favicon )
        {
            super.onPageStarted( view, url, favicon );
        }

        /**
         * Sees subresource requests too, such as scripts and images, and each one also restarts
         * the fallback timer through handleUrl. The boolean from handleUrl is dropped here, so
         * only shouldOverrideUrlLoading can block a load.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest( WebView view, WebResourceRequest request )
        {
            // Called on a WebView worker thread: the URL is handled on the main thread.
            handler.post( ( ) -> handleUrl( request.getUrl() ) );
            // Null lets the WebView fetch the resource itself.
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request )
        {
            return handleUrl( request.getUrl() );
        }

        /**
         * These string-based overloads serve older API levels and behave like the request-based
         * ones above.
         */
        @SuppressWarnings( "deprecation" )
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest( WebView view, String url )
        {
            handler.post( ( ) -> handleUrl( Uri.parse( url ) ) );
            return null;
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url )
        {
            return handleUrl( Uri.parse( url ) );
        }
    }

    private void handleMarketUri( Uri uri )
    {
        if( !TextUtils.isEmpty( packageName ) && !packageName.equals( uri.getQueryParameter( "id" ) ) )
        {
            uri = Uri.parse( fallbackUri );
        }

        cancelFallback();
        dismissProgressDialog();

        // Cleared before starting the activity, so later WebView callbacks and a late fallback
        // find an empty fallbackUri and do nothing.
        packageName = null;
        offerId = null;
        publisher = null;
        installUri = null;
        fallbackUri = null;
        position = null;

        try
        {
            activity.startActivity( new Intent( Intent.ACTION_VIEW, uri )
                    .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK ) );
        }
        catch( ActivityNotFoundException e )
        {
            // Only ActivityNotFoundException is caught, and the user sees a toast. The state is
            // already cleared, so the click is not retried.
            Toast.makeText( activity, R.string.google_play_not_installed, Toast.LENGTH_SHORT ).show();
        }
    }
}
