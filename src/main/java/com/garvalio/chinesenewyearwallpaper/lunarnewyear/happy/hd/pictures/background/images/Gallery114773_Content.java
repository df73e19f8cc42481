/*
 * Shows the app's bundled photo assets in a swipeable pager and lets the user share the current
 * photo or set it as wallpaper. The pager adapter builds one viewer fragment per entry of the
 * photo file array and keeps weak references to live fragments, so the captions toggle can reach
 * the pages already built. Sharing copies the asset into app-private storage and hands a provider
 * URI to a chooser. A wallpaper request first passes the storage permission check, then either
 * streams the asset straight to the wallpaper manager or exports it to public Pictures storage,
 * registers it in the media store and offers an attach-data chooser. A receiver registered in
 * onCreate and removed in onDestroy confirms a pending wallpaper change with a toast, and caption
 * visibility survives recreation through the saved instance state.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery114773_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {


	/**
	 * Static, so it is shared by every instance of this activity; only isParentReachable uses it.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	PhotoPagerAdapter photoAdapter;
	PhotoViewPager photoPager;
	int placementId = -1;

	private boolean restoreIndex = true;
	/**
	 * Read once when the activity object is constructed; it decides whether the wallpaper menu
	 * entries exist and gates both wallpaper paths.
	 */
	private boolean wallpaperAllowed = !IntentLauncher.isWallpaperDisabled();
	private boolean shareAllowed = true;
	private boolean captionsEnabled = false;
	/**
	 * Only a starting value: onCreate overwrites it from the saved state or from captionsEnabled.
	 */
	private boolean captionsShown = captionsEnabled;
	private BitmapCache bitmapCache = null;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Set just before a direct setStream call and cleared on failure or once the receiver has
	 * shown its toast, so the success message appears only for changes this activity started.
	 */
	private boolean wallpaperPending = false;

	private class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A wallpaper-changed broadcast that arrives when no direct set is pending is ignored.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by pager position; the references are weak, so this map does not keep destroyed
		 * fragments alive, and entries whose fragment is gone read back as null in the captions
		 * loop.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			Resources resources = Gallery114773_Content.this.getResources();
			// The page count is the length of the file array, re-read from resources on every
			// call.
			String[] files = resources.getStringArray(R.array.Gallery114773_photo_files);
			return files.length;
		}

		@Override
		public Fragment getItem(int position) {
			Resources resources = Gallery114773_Content.this.getResources();
			if (resources != null) {
				// All three arrays are indexed by the same position, so the titles and captions
				// arrays must hold at least as many entries as the file array.
				String[] files = resources.getStringArray(R.array.Gallery114773_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery114773_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery114773_photo_captions);

				if (files != null && titles != null && captions != null) {
					// Uses the same folder prefix that assetPath builds, so the viewer and the
					// share and wallpaper paths open the same asset.
					String filePath = "Gallery114773/gallery_0/" + files[position];
					// Each new fragment receives the caption state current at creation, so pages
					// built after a toggle already start in the new state.
					return PhotoViewerFragment.newInstance(filePath, titles[position], captions[position],
							Gallery114773_Content.this.captionsShown, bitmapCache);
				}
			}
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clearing the reference makes the captions loop skip this page; the map entry itself
			// stays until the position is instantiated again.
			WeakReference<Fragment> prevRef = fragmentRefs.get(position);
			if (prevRef != null) prevRef.clear();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class returns the fragment the manager still holds for this position or
			// else calls getItem; setFragmentCaptions relies on this to fetch pages, and the cast
			// assumes every page is a PhotoViewerFragment.
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> prevRef = fragmentRefs.get(position);
				if (prevRef != null) prevRef.clear();
				fragmentRefs.put(position, new WeakReference<>(fragment));
			}
			return obj;
		}
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		// Unpinned detail styles are swapped for their pinned counterparts; any other style ID is
		// returned unchanged.
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	@Override protected boolean isToolbarEnabled() { return true; }
	@Override protected String getActivityTypeForAnalytics() { return "Photo"; }
	@Override protected boolean isDetailActivity() { return true; }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery114773_activity_title);
	}

	/**
	 * Returns null when sharing is off, the position has no asset, or copying the asset or
	 * building the URI throws.
	 */
	private Intent createShareIntent(int position) {
		if (shareAllowed) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String assetPath = assetPath(position);
			if (assetPath != "") {
				// The extension keeps its dot: an asset name ending in "lantern.png" gives ".png",
				// and the copy is named from the current time in milliseconds plus that extension.
				String extension = assetPath.substring(assetPath.lastIndexOf("."));
				String tempFileName = System.currentTimeMillis() + extension;
				File tempFile = new File(getFilesDir(), tempFileName);
				try {
					InputStream in = getAssets().open(assetPath);
					byte[] buffer = new byte[1024];
					int n;
					OutputStream out = new FileOutputStream(tempFile);
					while ((n = in.read(buffer, 0, 1024)) > 0) out.write(buffer, 0, n);
					out.close();
					in.close();

					// The authority is the package name plus ".provider" and has to match the
					// authority the file provider is registered under.
					Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
							getPackageName() + ".provider", tempFile);
					// Grants the receiving app read access to the content URI without needing
					// storage permission.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
					return shareIntent;

				} catch (Exception e) {
					// sharing is skipped when the temporary copy fails
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the send intent in a chooser titled from share_using, or returns null when no send
	 * intent could be built.
	 */
	private Intent createShareChooser(int position) {
		if (shareAllowed) {
			Intent shareIntent = createShareIntent(position);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Returns an empty string for a position outside the file array or an empty file name; every
	 * caller checks for that before opening the asset.
	 */
	private String assetPath(int position) {
		String assetPath = "";
		String[] files = getResources().getStringArray(R.array.Gallery114773_photo_files);
		if (position >= 0 && position < files.length) {
			String fileName = files[position];
			if (fileName != "") {
				assetPath = "Gallery114773/gallery_0/" + fileName;
			}
		}
		return assetPath;
	}

	/**
	 * Only on API 8 or lower, and only when no external setter is in use, is the asset streamed
	 * directly into WallpaperManager; every other case goes through setPhotoAs.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperAllowed) {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO && !WallpaperSupport.usesExternalSetter()) {
				String assetPath = assetPath(position);
				if (assetPath != "") {
					try {
						// Set before setStream so the wallpaper-changed broadcast that the call
						// triggers finds the flag already raised.
						wallpaperPending = true;
						try (InputStream is = getResources().getAssets().open(assetPath)) {
							WallpaperManager.getInstance(Gallery114773_Content.this).setStream(is);
						}
						getActivityTitleForAnalytics();
						AnalyticsTracker.logEvent("Photo", "Set as wallpaper", assetPath);
						AnalyticsTracker.logAction("Photo", "Set as wallpaper");
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery114773_Content.this,
								R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setPhotoAs(position);
			}
		}
	}

	/**
	 * Exports the photo to public storage, resolves a media store URI for it and offers an
	 * ACTION_ATTACH_DATA chooser; if no activity can take the chooser, it falls back to an
	 * external setter or a direct setStream.
	 */
	private void setPhotoAs(int position) {
		if (wallpaperAllowed) {
			String assetPath = assetPath(position);
			if (assetPath != "") {
				// wallpaperAllowed is true at this point, so the export is always made with the
				// base name "wallpaper".
				Uri fileUri = exportPhoto(position, wallpaperAllowed);
				File localFile = new File(fileUri.getPath());
				// Reuses an existing media store row for the same path or inserts a new one; a
				// null result ends the request without any action.
				Uri mediaStoreUri = insertIntoMediaStore(this, localFile);
				if (mediaStoreUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaStoreUri, "image/*");
					// The MIME type is sent both as the intent type and as a "mimeType" extra.
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(
							Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent,
							getString(R.string.set_as_chooser_title));
					// NEW_TASK is added so the chosen app starts in its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();
					AnalyticsTracker.logEvent("Photo", "Set picture as", assetPath);
					AnalyticsTracker.logAction("Photo", "Set picture as");

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// Fallback order: an external setter when one exists, otherwise the same
						// direct stream used by setAsWallpaper.
						if (WallpaperSupport.hasExternalSetter()) {
							WallpaperSupport.openExternalSetter(this);

						} else {
							try {
								String assetFallbackPath = assetPath(position);
								if (assetFallbackPath != "") {
									try {
										wallpaperPending = true;
										try (InputStream is = getResources().getAssets().open(assetFallbackPath)) {
											WallpaperManager.getInstance(Gallery114773_Content.this).setStream(is);
										}
										getActivityTitleForAnalytics();
										AnalyticsTracker.logEvent("Photo", "Set as wallpaper", assetFallbackPath);
										AnalyticsTracker.logAction("Photo", "Set as wallpaper");
									} catch (IOException ioe) {
										wallpaperPending = false;
										Toast.makeText(Gallery114773_Content.this,
												R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}

							} catch (NullPointerException ne) {
							}
						}
					}
				}
			}
		}
	}

	private static String uniqueFileName(String path, String base, String ext) {
		int appendix = 0;
		String fileName = base + ext;
		File file = new File(path, fileName);
		while (file.exists()) {
			fileName = base + (++appendix) + ext;
			file = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies the asset into a Pictures subfolder under a name no existing file uses and returns a
	 * file URI for it.
	 */
	private Uri exportPhoto(int position, boolean fileForWallpaper) {
		Uri uri = null;
		File targetFile = null;
		String assetPath = assetPath(position);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				String extension = fileName.substring(fileName.lastIndexOf("."));
				// Wallpaper exports always take the base name "wallpaper" with the asset's own
				// extension, so repeated exports become wallpaper, wallpaper1 and so on.
				if (fileForWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						extension = ".jpg";
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						extension = ".jpg";
						fileName = "image";
					}
				}
				File storageFolder = null;
				// API 8 and later ask the platform for the public Pictures directory; older builds
				// build the same path by hand under the external storage root, both ending in the
				// same fixed subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storageFolder = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
							File.separator + "Chinese New Year 2021");
				} else {
					storageFolder = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "Pictures"
									+ File.separator + "Chinese New Year 2021");
				}
				// Creates the whole folder chain when it is missing.
				if (!storageFolder.exists()) storageFolder.mkdirs();
				String filePath = storageFolder.getAbsolutePath();
				String uniqueFilePathStr = (filePath != null) ?
						uniqueFileName(filePath, fileName, extension) : null;
				uri = (uniqueFilePathStr != null) ? Uri.parse(uniqueFilePathStr) : null;
				if (uri != null) {
					targetFile = new File(uri.getPath());
				}

				if (targetFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(assetPath),
								targetFile);
						// Asks the media scanner to index the new file so gallery apps can list
						// it.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						// The error is logged and the partial copy deleted, so no media store row
						// is made for it; the URI built above is still returned.
						e.printStackTrace();
						targetFile.delete();
					}
				}
			}
		}
		return uri;
	}

	/**
	 * Looks for a media store row whose DATA column equals the file's absolute path and builds its
	 * content URI from the row ID (ID 42 gives EXTERNAL_CONTENT_URI/42); with no such row it
	 * inserts one if the file exists, otherwise it returns null.
	 */
	private static Uri insertIntoMediaStore(Context context, File file) {
		Uri uri = null;
		String filePath = file.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		if (cur != null && cur.moveToFirst()) {
			int columnID = cur.getColumnIndex(MediaStore.Images.Media._ID);
			int photoID = cur.getInt(columnID);
			uri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(photoID));
			cur.close();
			return uri;
		}
		if (cur != null) cur.close();
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			return uri;
		}
		return null;
	}

	/**
	 * Buffered 8 KB copy from the asset descriptor to the file; any read or write error is printed
	 * and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File file)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				// Both streams are closed in finally; an error while closing is also printed and
				// rethrown, and it replaces any exception already thrown.
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	/**
	 * While the user drags, the page on the left and the one to its right both get the current
	 * caption state without animation, so the page coming into view matches.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		setFragmentCaptions(position, captionsShown, false);
		setFragmentCaptions(position + 1, captionsShown, false);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		photoPager.d = null;
		setFragmentCaptions(state, captionsShown, false);
	}

	/**
	 * Positions outside the adapter's range are ignored; instantiateItem returns the fragment
	 * already held or creates one.
	 */
	private void setFragmentCaptions(int position, boolean visible, boolean animate) {
		if (position >= 0 && position < photoAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) photoAdapter.instantiateItem(photoPager, position);
			if (fragment != null) fragment.setCaptionVisible(visible, animate);
		}
	}

	/**
	 * OK and Cancel share one listener, so the listener has to check which button was pressed.
	 */
	private void showDialog(String msg, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(Gallery114773_Content.this)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}
	/**
	 * Set to 2 in ensureStoragePermission and matched by case 2 in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	/**
	 * With the permission already granted, the current page is set as wallpaper at once; otherwise
	 * a rationale dialog or a direct request runs first and onRequestPermissionsResult continues
	 * the flow.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery114773_Content.this,
									new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			int position = photoPager.getCurrentItem();
			setAsWallpaper(position);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2:
				// Only one permission is requested, so only the first result is checked; an empty
				// result array counts as refused.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					int position = photoPager.getCurrentItem();
					setAsWallpaper(position);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group IDs 1 and 3 are what onContextItemSelected switches on to pick the action.
		if (wallpaperAllowed) menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareAllowed) menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentPosition = photoPager.getCurrentItem();

		if (currentPosition != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperAllowed) {
						// Context-menu wallpaper requests go through the same permission check as
						// the options menu.
						ensureStoragePermission();
					}
					return true;
				case 3:
					if (shareAllowed) {
						Intent selectionIntent = createShareChooser(currentPosition);
						if (selectionIntent != null) {
							startActivity(selectionIntent);
						}
						return true;
					}
				case 2:
					return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery114773_activity_title);
		if (savedInstanceState != null) {
			// A saved state without the key shows captions.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsEnabled;
		}
		bitmapCache = BitmapCache.getInstance(this);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before the pager is set up and unregistered in onDestroy.
		registerReceiver(wallpaperReceiver, filter);
		photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		photoPager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the gap between pages; at density 2.0 that is 32 px.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		photoPager.setPageMargin(padding);
		photoPager.setAdapter(photoAdapter);
		photoPager.setOnPageChangeListener(this);
		if (restoreIndex) {
			// The starting page comes from the "index_position" extra; -1 or a missing extra
			// leaves the pager on page 0.
			Bundle bundle = getIntent().getExtras();
			int position = -1;
			if (bundle != null) {
				position = bundle.getInt("index_position", -1);
			}
			if (position != -1)
				photoPager.setCurrentItem(position, false);
		}

		// The banner is loaded here and again in onDelayedAdLoad.
		AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Entries for disabled features are removed from the inflated menu so they never
			// appear.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperAllowed) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareAllowed) {
			// The share entry is added in code rather than inflated and is always shown as an
			// action with its icon.
			MenuItem share = menu.add(0, R.id.share, Menu.NONE,
					R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				ensureStoragePermission();
				return true;
			case R.id.share:
				Intent shareChooser = createShareChooser(photoPager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				return true;
			case R.id.captions:
				// The toggle updates the field that new fragments read in getItem and that
				// onSaveInstanceState stores.
				captionsShown = !captionsShown;
				int currentPosition = photoPager.getCurrentItem();
				// The visible page animates its caption change; pages still held by the adapter
				// switch without animation.
				setFragmentCaptions(currentPosition, captionsShown, true);

				// only fragments the adapter still holds are updated
				for (int i = 0; i < photoAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> fragmentRef = photoAdapter.fragmentRefs.get(i);
					if (fragmentRef != null) {
						fragment = fragmentRef.get();
					}
					PhotoViewerFragment viewer = (PhotoViewerFragment) fragment;
					if (i != currentPosition && viewer != null) {
						viewer.setCaptionVisible(captionsShown, false);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Applies the same default as onCreate when the key is absent.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
	}
}
