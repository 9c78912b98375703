/*
 * Singleton helper for Android runtime permissions. Each method returns true only when every
 * permission asked about is already granted. Otherwise it starts a system request and returns
 * false, and the user's answer arrives later in the activity's onRequestPermissionsResult under
 * the given requestCode.
 */
package com.zenlera.fayr.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CheckPermission
{

	private static final CheckPermission instance = new CheckPermission();

	/**
	 * Call to get instance.
	 */
	public static CheckPermission getInstance ()
	{
		return instance;
	}

	public Boolean checkSinglePermission ( Activity activity, String permission, int requestCode )
	{
		Boolean isGranted = false;
		// Both branches request the permission and return false; they differ only in the array
		// they pass.
		if ( ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED )
		{
			if ( ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) )
			{
				isGranted = false;
				ActivityCompat.requestPermissions(activity, new String[]{permission, permission, permission}, requestCode);
			}
			else
			{
				isGranted = false;
				ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
			}
		}
		else
		{
			isGranted = true;
		}

		return isGranted;
	}

	public Boolean checkMultipleRequest ( Activity activity, String[] permissions, int requestCode )
	{
		ArrayList<String> permissionsToRequest = new ArrayList<>();
		Boolean isAllGranted = false;
		// Only permissions not yet granted are collected, so the request dialog never asks again
		// for ones already held.
		for ( String permission : permissions )
		{
			if ( ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED )
			{
				permissionsToRequest.add(permission);
			}
		}

		// For example, with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO is requested
		// and the method returns false. An empty input array returns true without asking anything.
		if ( !permissionsToRequest.isEmpty() )
		{
			isAllGranted = false;
			ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
		}
		else
		{
			isAllGranted = true;
		}

		return isAllGranted;
	}


}
