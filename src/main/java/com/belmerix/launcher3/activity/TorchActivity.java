package com.belmerix.launcher3.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.home.recipes.food.drink.R;

/**
 * Toggles the camera flash. With the extra fast_toggle it finishes at once; otherwise it shows the
 * flashlight icon, and a tap toggles again.
 */
public class TorchActivity extends Activity {

    /**
     * Whether this app last turned the flash on.
     */
    private static boolean torchOn;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if( savedInstanceState == null ) {
            toggleTorch();
        }
        if( getIntent().getBooleanExtra( "fast_toggle", false ) ) {
            finish();
            return;
        }
        ImageView icon = new ImageView( this );
        icon.setImageResource( R.drawable.flashlight_off );
        icon.setOnClickListener( v -> toggleTorch() );
        setContentView( icon );
    }

    private void toggleTorch() {
        CameraManager cameraManager = ( CameraManager ) getSystemService( Context.CAMERA_SERVICE );
        try {
            for( String cameraId : cameraManager.getCameraIdList() ) {
                Boolean flash = cameraManager.getCameraCharacteristics( cameraId )
                        .get( CameraCharacteristics.FLASH_INFO_AVAILABLE );
                if( Boolean.TRUE.equals( flash ) ) {
                    cameraManager.setTorchMode( cameraId, !torchOn );
                    torchOn = !torchOn;
                    return;
                }
            }
        } catch( CameraAccessException | IllegalArgumentException e ) {
            // No usable flash: nothing to toggle.
        }
    }
}
