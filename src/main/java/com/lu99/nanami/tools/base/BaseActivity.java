/*
 * Base activity that other screens extend to share tip and loading dialogs, keyboard helpers,
 * image and video picking, Qiniu uploads and event bus wiring. One static QMUITipDialog field is
 * shared by every instance: the show methods replace it, and the dismiss methods and onDestroy
 * read it. Each picker entry point first asks Acp for the two storage permissions and, once
 * granted, opens a PictureSelector gallery under the request code PictureConfig.CHOOSE_REQUEST.
 * Uploads, the timed tips and the review dialog report back through empty hook methods
 * (callback_img, to_next, next_exit, receiveEvent) that subclasses override.
 */
package com.lu99.nanami.tools.base;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.GlideEngine;
import com.lu99.nanami.tools.eventbus.Event;
import com.lu99.nanami.tools.eventbus.EventBusUtil;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yan.common.dialog.LoadingDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	/**
	 * Static, so it holds the most recent tip or loading dialog from whichever activity showed it.
	 * A later show call from any screen replaces it, which is why onDestroy checks ownership
	 * before dismissing.
	 */
	private static QMUITipDialog BasetipDialog;
	public static final int SDK_AUTH_FLAG = 2;
	public static final int SDK_PAY_FLAG = 1;
	/**
	 * Log tag used when a delayed dismiss in white_dialog fails.
	 */
	public static String TGA="aaaaa";
	public final static String yinsi_url="https://www.app-host.example/invi/privacy.html";
	public final static String fuwu_url="/index/agreement/index";
	public IWXAPI api;
	public static String partnerId = "YOUR_WECHAT_PARTNER_ID";
	public static String wxappid = "YOUR_WECHAT_APP_ID";


	protected LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration depends on the same hook that onDestroy reads, so a subclass must return
		// the same value for the whole lifetime. Otherwise the unregister call will not match the
		// register call.
		if (isRegisterEventBus()) {
			EventBusUtil.register(this);
		}
		//设置黑色状态栏字体
		QMUIStatusBarHelper.setStatusBarLightMode(this);
	}

	/**
	 * 显示输入框
	 *
	 * @param et
	 */
	public void showInput(EditText et) {
		// The view gets focus first because the input method shows the keyboard for the focused
		// view. SHOW_IMPLICIT lets a later HIDE_NOT_ALWAYS request hide it again.
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}
	protected void hideInput() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// peekDecorView returns null before the window's decor exists, so the null check keeps
		// this safe to call early. In that case the call does nothing.
		View v = this.getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	/**
	 * Static, so any Context can show a one-second tip. new Handler() binds to the calling
	 * thread's Looper, so this must be called from a thread that has one, normally the main
	 * thread.
	 */
	public static void dialogShow(Context context, String msg) {
		final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context).setTipWord(msg).create();
		BasetipDialog = tipDialog;
		BasetipDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The runnable dismisses the dialog this call created, 1000 ms later, even if the
				// shared field now holds a newer one. Dismissing after the window is gone can throw,
				// and the catch keeps the delayed callback from crashing the app.
				try {
					tipDialog.dismiss();
				} catch (Exception exe) {

				}
			}
		}, 1000);
	}
	/**
	 * Shows a tip, then after 1500 ms dismisses and calls the to_next hook. The runnable dismisses
	 * whatever the shared field holds at that moment, not the dialog made here. If another dialog
	 * replaced it, that one closes and this one stays up. If waitdoalogdiss set the field to null
	 * meanwhile, the NullPointerException is caught and logged.
	 */
	public  void white_dialog(Context context, String msg) {
		BasetipDialog = new QMUITipDialog.Builder(context).setTipWord(msg).create();
		BasetipDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// to_next runs after the dismiss attempt and outside its try, so an exception from
				// the hook is not swallowed and a failed dismiss does not skip the hook.
				try {
					BasetipDialog.dismiss();
				} catch (Exception exe) {
					Log.w(TGA, "dismiss failed", exe);
				}
				to_next();
			}
		}, 1500);
	}
	/**
	 * Same as the two-argument form, but passes code through to to_next(int). code is captured by
	 * the runnable, so the value at call time is the one delivered 1500 ms later.
	 */
	public  void white_dialog(Context context, String msg,int code) {
		BasetipDialog = new QMUITipDialog.Builder(context).setTipWord(msg).create();
		BasetipDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					BasetipDialog.dismiss();
				} catch (Exception exe) {
					Log.w(TGA, "dismiss failed", exe);
				}
				to_next(code);
			}
		}, 1500);
	}
	/**
	 * Fixed generic error tip with no caller text. It closes the dialog it created after 1500 ms,
	 * unlike the 1000 ms of the message form.
	 */
	public static void dialogShow(Context context) {
		final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context).setTipWord("系统错误，请重试！").create();
		BasetipDialog = tipDialog;
		BasetipDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					tipDialog.dismiss();
				} catch (Exception exe) {

				}
			}
		}, 1500);
	}
	/**
	 * Loading dialog with no timer. It stays until waitdoalogdiss, dismissOptionLoading, onDestroy
	 * of its own activity, or another show call replaces it.
	 */
	public static void waitdoalog(Context context) {
		// Dismissing the stored dialog first keeps a second call from stacking two windows. A new
		// loading dialog is then built for this context, so an older dialog is not shown again.
		if(BasetipDialog!=null && BasetipDialog.isShowing()) {
			BasetipDialog.dismiss();
		}
		BasetipDialog =new QMUITipDialog.Builder(context)
				.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
				.setTipWord("正在加载")
				.create();
		BasetipDialog.show();
	}
	public static void waitdoalog(Context context,String msg) {
		// Same rule as the one-argument form, with msg as the text.
		if(BasetipDialog!=null && BasetipDialog.isShowing()) {
			BasetipDialog.dismiss();
		}
		BasetipDialog =new QMUITipDialog.Builder(context)
				.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
				.setTipWord(msg)
				.create();
		BasetipDialog.show();
	}
	/**
	 * Clears the field after dismissing, so onDestroy and the isShowing checks later see no
	 * dialog. It dismisses whatever the field holds, even a dialog shown by another activity.
	 */
	public void waitdoalogdiss() {
		if(BasetipDialog!=null) {
			BasetipDialog.dismiss();
			BasetipDialog = null;
		}

	}

	// 关闭键盘事件
	public void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus, so both checks guard the token
		// lookup. HIDE_NOT_ALWAYS leaves a keyboard open that was shown with SHOW_FORCED.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	/**
	 * Returns true only when str contains none of the listed ASCII or full-width punctuation
	 * characters. find scans the whole string, so one such character anywhere gives false. For
	 * example "abc_1" gives true, "a.b" gives false because '.' is literal inside a character
	 * class, and "" gives true. A null str throws from matcher.
	 */
	public boolean isAlias(String str) {
		String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@①#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return !m.find();
	}
	public void base_open_picture() {
		// Acp shows the rationale and denied-settings dialogs with these texts. onGranted runs
		// only after both storage permissions are held. Denial is ignored, so the caller gets no
		// callback at all.
		Acp.getInstance(this).request(new AcpOptions.Builder()
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setDeniedMessage("文件读取权限已关闭")
						.setDeniedSettingBtn("使用此功能需要文件读取权限!")
						.setDeniedCloseBtn("关闭")
						.setRationalBtn("确定")
						.setRationalMessage("使用此功能需要文件权限!")
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						getImage(1);
					}

					@Override
					public void onDenied(List<String> permissions) {

					}
				});
	}
	/**
	 * Same permission flow, then opens a single-image picker with a fixed square crop.
	 */
	public void base_open_picture_crop_square() {
		Acp.getInstance(this).request(new AcpOptions.Builder()
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setDeniedMessage("文件读取权限已关闭")
						.setDeniedSettingBtn("使用此功能需要文件读取权限!")
						.setDeniedCloseBtn("关闭")
						.setRationalBtn("确定")
						.setRationalMessage("使用此功能需要文件权限!")
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						// Runs only after permission is granted, so the picker never opens without
						// storage access.
						getImageForCropSquare();
					}

					@Override
					public void onDenied(List<String> permissions) {

					}
				});
	}
	/**
	 * Same permission flow, then opens a single-image picker with a round crop overlay.
	 */
	public void base_open_picture_crop_round() {
		Acp.getInstance(this).request(new AcpOptions.Builder()
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setDeniedMessage("文件读取权限已关闭")
						.setDeniedSettingBtn("使用此功能需要文件读取权限!")
						.setDeniedCloseBtn("关闭")
						.setRationalBtn("确定")
						.setRationalMessage("使用此功能需要文件权限!")
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						getImageForCropRound();
					}

					@Override
					public void onDenied(List<String> permissions) {

					}
				});
	}
	/**
	 * Same permission flow, then opens an image picker that allows up to count images.
	 */
	public void base_open_picture(int count) {
		Acp.getInstance(this).request(new AcpOptions.Builder()
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setDeniedMessage("文件读取权限已关闭")
						.setDeniedSettingBtn("使用此功能需要文件读取权限!")
						.setDeniedCloseBtn("关闭")
						.setRationalBtn("确定")
						.setRationalMessage("使用此功能需要文件权限!")
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						getImage(count);
					}

					@Override
					public void onDenied(List<String> permissions) {
					}
				});
	}
	/**
	 * Like the count form, but selectList is handed on so the picker opens with those items
	 * already checked.
	 */
	public void base_open_picture(int count, List<LocalMedia> selectList) {
		Acp.getInstance(this).request(new AcpOptions.Builder()
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setDeniedMessage("文件读取权限已关闭")
						.setDeniedSettingBtn("使用此功能需要文件读取权限!")
						.setDeniedCloseBtn("关闭")
						.setRationalBtn("确定")
						.setRationalMessage("使用此功能需要文件权限!")
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						getImage(count, selectList);
					}

					@Override
					public void onDenied(List<String> permissions) {

					}
				});
	}
	/**
	 * Same permission flow, then opens a mixed image and video picker with selectList pre-checked.
	 */
	public void base_open_all_picture(int count, List<LocalMedia> selectList) {
		Acp.getInstance(this).request(new AcpOptions.Builder()
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setDeniedMessage("文件读取权限已关闭")
						.setDeniedSettingBtn("使用此功能需要文件读取权限!")
						.setDeniedCloseBtn("关闭")
						.setRationalBtn("确定")
						.setRationalMessage("使用此功能需要文件权限!")
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						getAllPicture(count,selectList);
					}

					@Override
					public void onDenied(List<String> permissions) {

					}
				});
	}
	/**
	 * Same permission flow, then opens a picker for a single video.
	 */
	public void base_open_media() {
		Acp.getInstance(this).request(new AcpOptions.Builder()
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.setDeniedMessage("文件读取权限已关闭")
						.setDeniedSettingBtn("使用此功能需要文件读取权限!")
						.setDeniedCloseBtn("关闭")
						.setRationalBtn("确定")
						.setRationalMessage("使用此功能需要文件权限!")
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						getMedia(1);
					}

					@Override
					public void onDenied(List<String> permissions) {

					}
				});
	}
	/**
	 * Crop settings give a fixed 1:1 frame: the frame is shown, free-style resizing and the
	 * circular mask are off. Only one image can be chosen, and files are listed only up to 20 MB.
	 */
	private void getImageForCropSquare(){
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.imageEngine(GlideEngine.createGlideEngine())
				.theme(R.style.picture_WeChat_style)
				.isWeChatStyle(true)
				.isWithVideoImage(false)
				.isMaxSelectEnabledMask(true)
				.maxSelectNum(1)// 最大图片选择数量
				.imageSpanCount(4)
				.imageSpanCount(4)
				.isReturnEmpty(false)
				.closeAndroidQChangeWH(true)
				.closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//默认使用手机方向
				.selectionMode(2)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
				.isSingleDirectReturn(false)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
				.isPreviewImage(true)
				.isPreviewVideo(true)
				.isCamera(false)
				.isZoomAnim(false)
				.isEnableCrop(true)
				.withAspectRatio(1,1)
				.isCompress(false)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频  单位M
				.hideBottomControls(false)
				.isGif(false)// 是否显示gif图片
				.freeStyleCropEnabled(false)
				.circleDimmedLayer(false)
				.showCropFrame(true)
				.showCropGrid(false)
				.isOpenClickSound(false)
				.isPreviewEggs(true)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}
	/**
	 * Starts at a 1:1 ratio but turns on free-style crop, a circular dim layer and frame dragging,
	 * and hides the rectangular frame. Otherwise it matches the square variant: one image, up to
	 * 20 MB.
	 */
	private void getImageForCropRound(){
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.imageEngine(GlideEngine.createGlideEngine())
				.theme(R.style.picture_WeChat_style)
				.isWeChatStyle(true)
				.isWithVideoImage(false)
				.isMaxSelectEnabledMask(true)
				.maxSelectNum(1)// 最大图片选择数量
				.imageSpanCount(4)
				.imageSpanCount(4)
				.isReturnEmpty(false)
				.closeAndroidQChangeWH(true)
				.closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//默认使用手机方向
				.selectionMode(2)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
				.isSingleDirectReturn(false)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
				.isPreviewImage(true)
				.isPreviewVideo(true)
				.isCamera(false)
				.isZoomAnim(false)
				.isEnableCrop(true)
				.isCompress(false)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频  单位M
				.withAspectRatio(1,1)
				.hideBottomControls(false)
				.isGif(false)// 是否显示gif图片
				.freeStyleCropEnabled(true)
				.circleDimmedLayer(true)
				.showCropFrame(false)
				.showCropGrid(false)
				.isOpenClickSound(false)
				.isDragFrame(true)
				.isPreviewEggs(true)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}
	/**
	 * Image-only picker with crop and compression off, so chosen files come back as they are.
	 * count sets the selection limit, and files over 20 MB are not listed.
	 */
	private void getImage(int count){
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.imageEngine(GlideEngine.createGlideEngine())
				.theme(R.style.picture_WeChat_style)
				.isWeChatStyle(true)
				.isWithVideoImage(false)
				.isMaxSelectEnabledMask(true)
				.maxSelectNum(count)// 最大图片选择数量
				.imageSpanCount(4)
				.imageSpanCount(4)
				.isReturnEmpty(false)
				.closeAndroidQChangeWH(true)
				.closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//默认使用手机方向
				.selectionMode(2)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
				.isSingleDirectReturn(false)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
				.isPreviewImage(true)
				.isPreviewVideo(true)
				.isCamera(false)
				.isZoomAnim(false)
				.isEnableCrop(false)// 是否裁剪
				.isCompress(false)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频  单位M
				.hideBottomControls(false)
				.isGif(false)// 是否显示gif图片
				.freeStyleCropEnabled(false)
				.circleDimmedLayer(false)
				.showCropFrame(false)
				.showCropGrid(false)
				.isOpenClickSound(false)
				.isPreviewEggs(true)
				.cutOutQuality(90)// 裁剪输出质量
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	/**
	 * ofAll lists both images and videos. maxVideoSelectNum and minVideoSelectNum of 1 cap video
	 * at one, while count caps the total. The size cap is 200 MB here, against 20 MB in the
	 * image-only pickers.
	 */
	private void getAllPicture(int count, List<LocalMedia> selectList){
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofAll())
				.imageEngine(GlideEngine.createGlideEngine())
				.theme(R.style.picture_WeChat_style)
				.isWeChatStyle(true)
				.maxSelectNum(count)// 最大图片选择数量
				.imageSpanCount(4)
				.maxVideoSelectNum(1)//视频最大选择
				.minVideoSelectNum(1)//视频最小选择
				.isWithVideoImage(false)
				.isMaxSelectEnabledMask(true)
				.imageSpanCount(4)
				.isReturnEmpty(false)
				.closeAndroidQChangeWH(true)
				.closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//默认使用手机方向
				.selectionMode(2)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
				.isSingleDirectReturn(false)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
				.isPreviewImage(true)
				.isPreviewVideo(true)
				.isCamera(false)
				.isZoomAnim(false)
				.isEnableCrop(false)// 是否裁剪
				.isCompress(false)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.queryMaxFileSize(200)// 只查多少M以内的图片、视频、音频  单位M
				.hideBottomControls(false)//是否隐藏uCrop工具栏
				.isGif(false)// 是否显示gif图片
				.freeStyleCropEnabled(false)
				.circleDimmedLayer(false)
				.showCropFrame(false)
				.showCropGrid(false)
				.isOpenClickSound(false)
				.selectionData(selectList)// 传入已选图片
				.videoMaxSecond(60)
				.recordVideoSecond(60)
				.isPreviewEggs(true)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	/**
	 * Same as getImage(int), plus selectionData so the items in selectList reopen as selected.
	 */
	private void getImage(int count, List<LocalMedia> selectList){
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.imageEngine(GlideEngine.createGlideEngine())
				.theme(R.style.picture_WeChat_style)
				.isWeChatStyle(true)
				.isWithVideoImage(false)
				.isMaxSelectEnabledMask(true)
				.maxSelectNum(count)// 最大图片选择数量
				.imageSpanCount(4)
				.imageSpanCount(4)
				.isReturnEmpty(false)
				.closeAndroidQChangeWH(true)
				.closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//默认使用手机方向
				.selectionMode(2)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
				.isSingleDirectReturn(false)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
				.isPreviewImage(true)
				.isPreviewVideo(true)
				.isCamera(false)
				.isZoomAnim(false)
				.isEnableCrop(false)// 是否裁剪
				.isCompress(false)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频  单位M
				.hideBottomControls(false)//是否隐藏uCrop工具栏
				.isGif(false)// 是否显示gif图片
				.freeStyleCropEnabled(false)
				.circleDimmedLayer(false)
				.showCropFrame(false)
				.showCropGrid(false)
				.isOpenClickSound(false)
				.selectionData(selectList)// 传入已选图片
				.videoMaxSecond(60)
				.recordVideoSecond(60)
				.isPreviewEggs(true)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}
	/**
	 * Video-only picker with compression on and a 200 MB size cap. videoMinSecond(1) leaves out
	 * clips shorter than one second.
	 */
	private void getMedia(int count){
		GlobalConfig.getAppConfig();
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofVideo())
				.imageEngine(GlideEngine.createGlideEngine())
				.theme(R.style.picture_WeChat_style)
				.isWeChatStyle(true)
				.isWithVideoImage(false)
				.isMaxSelectEnabledMask(true)
				.maxSelectNum(count)// 最大选择数量
				.imageSpanCount(4)
				.imageSpanCount(4)
				.isReturnEmpty(false)
				.closeAndroidQChangeWH(true)
				.closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//默认使用手机方向
				.selectionMode(2)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
				.isSingleDirectReturn(false)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
				.isPreviewImage(true)
				.isPreviewVideo(true)
				.isCamera(false)
				.isZoomAnim(false)
				.isEnableCrop(false)// 是否裁剪
				.isCompress(true)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.queryMaxFileSize(200)// 只查多少M以内的图片、视频、音频  单位M
				.hideBottomControls(false)//是否隐藏uCrop工具栏
				.isGif(false)// 是否显示gif图片
				.freeStyleCropEnabled(false)
				.circleDimmedLayer(false)
				.showCropFrame(false)
				.showCropGrid(false)
				.isOpenClickSound(false)
				.videoMinSecond(1)
				.recordVideoSecond(59)
				.isPreviewEggs(true)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}
	public void base_upload_pic(String file_path, String key,String token) {
		//创建上传配置
		Configuration config = new Configuration.Builder()
				.connectTimeout(100)// 链接超时
				.responseTimeout(60) // 服务器响应超时
				.zone(FixedZone.zone1) // 设置上传区域
				.build();
		// Always reports not cancelled, so an upload started here cannot be stopped through this
		// signal.
		UpCancellationSignal c = new UpCancellationSignal() {
			@Override
			public boolean isCancelled() {
				return false;
			}
		};
		// In order, the arguments are no custom parameters, a mime type of "JPG", CRC checking on,
		// a progress logger and the cancel signal above.
		UploadOptions optin = new UploadOptions(null, "JPG", true, new UpProgressHandler() {
			//上传进度监听
			public void progress(String key, double percent) {
				Log.i("qiniutest", "percent:" + percent);
			}
		}, c);

		UploadManager uploadManage = new UploadManager(config);
		//上传文件到七牛
		uploadManage.put(file_path, key, token,
				new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
						//response包含hash、key等信息，具体字段取决于上传策略的设置
						if(info.isOK()) {
							Log.i("qiniu", "Upload Success");
							Log.d("qinui key",key);
							callback_img(key);
						} else {
							Log.i("qiniu", "Upload Fail");
						}
						Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
					}}, optin);
	}


	/**
	 * Same upload flow as the path overload, but it sends an in-memory byte array under the given
	 * key. Success is still reported through callback_img.
	 */
	public void base_upload_pic(byte [] file_bit,final String key,String token) {
		Configuration config = new Configuration.Builder()
				.connectTimeout(100)// 链接超时
				.responseTimeout(60) // 服务器响应超时
				.zone(FixedZone.zone1) // 设置上传区域
				.build();

		UpCancellationSignal c = new UpCancellationSignal() {
			@Override
			public boolean isCancelled() {
				return false;
			}
		};
		UploadOptions optin = new UploadOptions(null, "JPG", true, new UpProgressHandler() {
			//上传进度监听
			public void progress(String key, double percent) {
				Log.i("qiniutest", "percent:" + percent);
			}
		}, c);

		UploadManager uploadManage = new UploadManager(config);
		//上传数据到七牛
		uploadManage.put(file_bit, key, token,
				new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
						//response包含hash、key等信息，具体字段取决于上传策略的设置
						if(info.isOK()) {
							Log.i("qiniu", "Upload Success");
							Log.d("qinui key",key);
							callback_img(key);
						} else {
							Log.i("qiniu", "Upload Fail");
						}
						Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
					}}, optin);
	}
	/**
	 * Hooks for subclasses. callback_img gets the stored key after a successful upload. The
	 * to_next forms run 1500 ms after a white_dialog tip.
	 */
	public void callback_img(String key) {}
	public void to_next(){}
	public void to_next(int code){}
	/**
	 * Two-button notice. The positive button only closes it, and the negative button closes it and
	 * then calls next_exit, which a subclass overrides to leave the screen.
	 */
	public void is_pass(){
		CommonDialog dialog = new CommonDialog(this);
		dialog.setMessage("管理员开小差了，空间正在审核，请耐心等待！")
				.setNegtive("放弃等待")
				.setPositive("继续等待")
				.setSingle(false)
				.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						dialog.dismiss();
					}

					@Override
					public void onNegtiveClick() {
						dialog.dismiss();
						next_exit();
					}
				}).show();
	}
	public void next_exit(){

	}
	public void showToast(String str) {
		Toast.makeText(this,str, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Default opt-out. A subclass returns true to be registered in onCreate and unregistered in
	 * onDestroy, and to get receiveEvent and receiveStickyEvent calls.
	 */
	protected boolean isRegisterEventBus(){
		return false;
	}
	/**
	 * 此方法在主线程中运行，只接受非粘性事件（非postSticky发送的事件）
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(Event event){
		// A null event is dropped here, so receiveEvent overrides never get null.
		if (event != null) {
			receiveEvent(event);
		}
	}

	/**
	 * 收到Event的回调，可在此实现一些事件后的操作
	 *
	 * @param event 使用{@link org.greenrobot.eventbus.EventBus#post(Object)}
	 *              or {@link org.greenrobot.eventbus.EventBus#postSticky(Object)}
	 *              发送的对象
	 */
	protected void receiveEvent(Event event){

	}
	/**
	 * 此方法在主线程中运行，只接受粘性事件（postSticky发送的事件）
	 * @param event
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onStickyEventBusCome(Event event){
		// Same null guard for sticky events. Because of sticky = true, the last sticky Event
		// posted before registration is also delivered on register.
		if (event != null) {
			receiveStickyEvent(event);
		}
	}

	/**
	 * 收到StickyEvent的回调，可在此实现一些事件后的操作
	 *
	 * @param event 使用{@link org.greenrobot.eventbus.EventBus#postSticky(Object)}
	 *              发送的对象
	 */
	protected void receiveStickyEvent(Event event){

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isRegisterEventBus()) {
			EventBusUtil.unregister(this);
		}
		// The shared dialog is dismissed only if it was built with this activity's context.
		// Destroying one screen then does not close a dialog another live screen is showing.
		// Clearing the field stops later code from touching a dialog whose window is gone.
		if (BasetipDialog != null && isOwnDialog(BasetipDialog)) {
			BasetipDialog.dismiss();
			BasetipDialog = null;
		}
	}
	/**
	 * Walks the ContextWrapper chain through getBaseContext until it reaches this activity or a
	 * context that is not a wrapper. For example, if getContext returns a theme wrapper whose base
	 * is this activity, one step reaches this and the method returns true. An application context
	 * ends at a non-wrapper base and gives false.
	 */
	private boolean isOwnDialog(QMUITipDialog dialog) {
		Context c = dialog.getContext();
		while (c instanceof ContextWrapper && c != this) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c == this;
	}
	/**
	 * Unlike the static waitdoalog, this always builds the dialog on this activity. A null or
	 * empty mes falls back to the default loading text.
	 */
	public void showOptionLoading(String mes) {
		if (BasetipDialog != null && BasetipDialog.isShowing())
			BasetipDialog.dismiss();
		BasetipDialog = new QMUITipDialog.Builder(this)
				.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
				.setTipWord(TextUtils.isEmpty(mes)?"正在加载":mes)
				.create();
		BasetipDialog.show();
	}
	public void showOptionLoading(String mes,boolean cancelable) {
		if (BasetipDialog != null && BasetipDialog.isShowing())
			BasetipDialog.dismiss();
		BasetipDialog = new QMUITipDialog.Builder(this)
				.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
				.setTipWord(TextUtils.isEmpty(mes)?"正在加载":mes)
				.create();
		// Dialog cancelable controls whether the back key can close the loading dialog. Passing
		// false keeps it up until code dismisses it.
		BasetipDialog.setCancelable(cancelable);
		BasetipDialog.show();
	}
	/**
	 * Dismisses but leaves the field set, unlike waitdoalogdiss. The same dialog therefore stays
	 * referenced until a later show call replaces it or onDestroy clears it.
	 */
	public void dismissOptionLoading() {
		if (BasetipDialog != null && BasetipDialog.isShowing())
			BasetipDialog.dismiss();
	}
}
