/*
 * Shows a full-screen bottom sheet of share targets for one ContentEntity and hands the chosen
 * target to the OnekeyShare library. showSortMenu inflates the menu, attaches one popupClick
 * listener per button, stores the window and its view in static fields, and slides the view up
 * into place. A click builds the share data for that button and starts the share. It then runs
 * dismissPopupWindows, which slides the view down and, after 300 ms, sends message 0 to the static
 * handler, which closes the window. Because the window, view and context are static, only the most
 * recently shown menu can be closed.
 */
package com.bm.smallbus.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import com.bm.smallbus.R;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;

import java.util.HashMap;

public class PopupBottom   {
	private static PopupWindow popupWindows;
	/**
	 * Base of the content detail link; callers append the entity ID to make the shared page
	 * address.
	 */
	private static String testUri="http://www.shuttle.example/Mobile/DataMobi/View?id=";
	private static View contentView;
	static Context contexted;
	//网络图片地址
	static String imageUrl="http://mob.com/Assets/images/company/new-work04.jpg";
	/**
	 * Each call replaces the static window, view and context, so any menu shown earlier is no
	 * longer reachable for dismissal.
	 */
	public static void showSortMenu(View v, Context context, ContentEntity entity) {
		// Inflated from the application context, while the click handlers use the caller's context
		// saved in contexted.
		contentView = LayoutInflater.from(App.app).inflate(R.layout.menu_share, null);
		contexted = context;

		Button cancle =(Button)contentView.findViewById(R.id.btn_cancel);
		//分享到朋友圈
		ImageView shareFriends = (ImageView) contentView.findViewById(R.id.iv_share_pengyou);
		//分享到微信
		ImageView shareWeixin = (ImageView) contentView.findViewById(R.id.iv_share_weixin);
		//分享到微博
		ImageView shareWeibo = (ImageView) contentView.findViewById(R.id.iv_share_weibo);
		//分享到腾讯微博
		ImageView shareQweibo = (ImageView) contentView.findViewById(R.id.iv_share_qqweibo);
		//分享到QQ空间
		ImageView shareQzone = (ImageView) contentView.findViewById(R.id.iv_share_qzone);
		//分享到邮箱
		ImageView shareEmail = (ImageView) contentView.findViewById(R.id.iv_share_email);
		//监听器
		shareFriends.setOnClickListener(new popupClick(entity));
		// Each button gets its own listener, but all of them hold the same entity, so every target
		// shares the same content.
		shareWeixin.setOnClickListener(new popupClick(entity));
		shareWeibo.setOnClickListener(new popupClick(entity));
		shareQweibo.setOnClickListener(new popupClick(entity));
		shareQzone.setOnClickListener(new popupClick(entity));
		shareEmail.setOnClickListener(new popupClick(entity));
		cancle.setOnClickListener(new popupClick(entity));
		
		// MATCH_PARENT in both directions plus Gravity.FILL below makes the popup cover the whole
		// window.
		popupWindows = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindows.setContentView(contentView);
		popupWindows.setBackgroundDrawable(null);
		
		popupWindows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindows.setFocusable(true);
		popupWindows.setTouchable(true);

		// 从下方滑入
		TranslateAnimation translatebutton = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0);
		// The slide starts half the view's own height lower and ends at its resting place; for an
		// 800-pixel-tall view it rises from 400 pixels down over 300 ms.
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(translatebutton);
		as.setDuration(300);
		contentView.startAnimation(as);
		
		popupWindows.showAtLocation(v, Gravity.FILL, 0, 0);

	}
	/**
	 * Message 0 is the only case handled, and it closes the shared popup; any other code is
	 * ignored.
	 */
	static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 0:
					popupWindows.dismiss();
					break;
			}
		}
	};
	/**
	 * Handles both the menu clicks and the share results from the library, so one object starts a
	 * share and then reacts to how it ends.
	 */
	static class popupClick implements View.OnClickListener,PlatformActionListener{
		private ContentEntity  entity;
		private WechatHelper.ShareParams sp;
		public popupClick(ContentEntity e) {
			entity=e;
		}
		
		/**
		 * Used by the email button. It fills in fixed link, comment, site, venue and location
		 * fields, and sets the image only when captureView is false.
		 */
		private void showShare(Context context, boolean silent, String platform,
				boolean captureView, String title, String customText, String imageUrl,
				PlatformActionListener callback) {
			OnekeyShare oks = new OnekeyShare();
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(title);
			// titleUrl QQ和QQ空间跳转链接
			oks.setTitleUrl("http://mob.com");
			// text是分享文本，所有平台都需要这个字段
			oks.setText(customText);
			// imageUrl是网络图片的地址
			if(!captureView){
				oks.setImageUrl(imageUrl);
			}
			// url在微信、微博，Facebook等平台中使用
			oks.setUrl("http://www.mob.com");
			// filePath是待分享应用程序的本地路径，仅在微信中使用（即Wechat平台和Wechat Moments平台）
			oks.setFilePath("filePath");
			// comment是评论
			oks.setComment("comment");
			// site分享此内容的网站名字，仅在QQ空间使用
			oks.setSite("site");
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl("http://mob.com");
			// venueName是位置对应的name（选填），用户在分享时可通过改字段定位到具体的地点
			oks.setVenueName("venueName");
			// venueDescription是位置的描述
			oks.setVenueDescription("venueDescription");
			// latitude和longitude是纬度、经度，需要同时填写才有效
			oks.setLatitude(23.056082f);
			oks.setLongitude(113.38571f);
			// 是否直接分享
			oks.setSilent(silent);
			// 设置弹出菜单的主题
			oks.setTheme(OnekeyShareTheme.CLASSIC);

			// 设定分享平台
			if (platform != null) {
				oks.setPlatform(platform);
			}

			// 设置编辑界面为Dialog模式
			oks.setDialogMode();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// 设置分享回调
			if(callback!=null){oks.setCallback(callback);}
			oks.show(context);
		}

		// 标题链接、分享链接都使用url，图片地址同样取url
		private void showShare(Context context, boolean silent, String platform,
				boolean captureView, String title, String customText, String imageUrl,
				String url, PlatformActionListener callback) {
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(title);
			oks.setTitleUrl(url);
			oks.setText(customText);
			if(!captureView){
				oks.setImageUrl(url);
			}
			oks.setUrl(url);
			if (platform != null) {
				oks.setPlatform(platform);
			}
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			if(callback!=null){oks.setCallback(callback);}
			oks.show(context);
		}
/**
 * 分享到指定平台，标题链接和分享链接都使用t
 * context:上下文
 * silent、captureView、titleUrl:不使用
 * platform:分享平台
 */
		private void showShare2(String t,Context context, boolean silent, String platform,
				boolean captureView, String title, String customText, String imageUrl,
				String titleUrl,PlatformActionListener callback) {
			
			OnekeyShare oks = new OnekeyShare();
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(title);
			// text是分享文本，所有平台都需要这个字段
			oks.setText(customText);
			// 带标题的分享链接
			oks.setTitleUrl(t);
			// Unlike the other builders, this sets the image whatever captureView is.
			oks.setImageUrl(imageUrl);
			// url在微信、微博，Facebook等平台中使用
			oks.setUrl(t);

			// 设定分享平台
			if (platform != null) {
				oks.setPlatform(platform);
			}

			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			// 设置分享回调
			if(callback != null)oks.setCallback(callback);
			oks.show(context);
		}
		
		// 分享网络图片，标题不为空时以Toast显示
		private void showShare(Context context, String platform, String title, String imageUrl,String titleUrl,
				PlatformActionListener callback) {
			OnekeyShare oks = new OnekeyShare();
			// title标题，微信、QQ和QQ空间等平台使用
			if(title!=null){
			oks.setTitle(title);
			Toast.makeText(context, ""+title, Toast.LENGTH_SHORT).show();
			}
			if(imageUrl!=null){
				oks.setImageUrl(imageUrl);
			}
			// titleUrl QQ和QQ空间跳转链接
			if(titleUrl!=null){
				oks.setTitleUrl(titleUrl);
			}
				if(platform!=null)
					oks.setPlatform(platform);
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			// 设置分享回调
			if(callback!=null){oks.setCallback(callback);}
			oks.show(context);
		}
		
		/**
		 * Used by both WeChat buttons, without a result callback, so onComplete, onCancel and
		 * onError never run for those shares. titleUrl serves as both the title link and the share
		 * link.
		 */
		private void showShare(Context context, String platform, String title, String titleUrl,String text,
				String imageUrl) {
			OnekeyShare oks = new OnekeyShare();
			if(platform!=null)
				oks.setPlatform(platform);
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
	
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(title);
			// titleUrl最好是URL模式标题连接
			oks.setTitleUrl(titleUrl);
			// text是分享文本，所有平台都需要这个字段
			oks.setText(text);
			// url仅在微信（包括好友和朋友圈）中使用和QQ空间
			oks.setUrl(titleUrl);
			oks.setImageUrl(imageUrl);
			oks.setDialogMode();
			oks.show(context);
		}
		@Override
		public void onClick(View v) {
			
			// Every share case indexes getIndexImgs()[0], so the entity needs at least one index
			// image or the click throws ArrayIndexOutOfBoundsException.
			switch (v.getId()) {
//分享到微信朋友圈
			case R.id.iv_share_pengyou:
				String textPyq = entity.getTitle();
				// The image path from the entity is appended to the site host, so it must begin
				// with a slash to form a valid address.
				String imageUrlPyq = "http://www.shuttle.example"+entity.getIndexImgs()[0];
				// For example, an entity with ID 42 gets testUri followed by 42 as its link.
				String titleUrlPyq = testUri + entity.getID();
				Toast.makeText(contexted, textPyq, Toast.LENGTH_SHORT).show();
				Toast.makeText(contexted, imageUrlPyq, Toast.LENGTH_SHORT).show();
				Toast.makeText(contexted, titleUrlPyq, Toast.LENGTH_SHORT).show();
				showShare(contexted, WechatMoments.NAME, textPyq, titleUrlPyq, textPyq,
						imageUrlPyq);
				break;
//分享到微信
			case R.id.iv_share_weixin:
				String text = entity.getTitle();
				String imageUrl = "http://www.shuttle.example"+entity.getIndexImgs()[0];
				String titleUrl = testUri + entity.getID();
				Toast.makeText(contexted, text, Toast.LENGTH_SHORT).show();
				Toast.makeText(contexted, imageUrl, Toast.LENGTH_SHORT).show();
				Toast.makeText(contexted, titleUrl, Toast.LENGTH_SHORT).show();
				showShare(contexted, Wechat.NAME, text, titleUrl, text,
						imageUrl);
				break;
//分享到微博
			case R.id.iv_share_weibo:
				String weiboUri = testUri + entity.getID();
				
				// showShare2 takes its title link and share link from its first argument,
				// weiboUri, and does not read the articles link passed last. Passing this makes
				// the popup close when the share completes, is cancelled or fails.
				showShare2(weiboUri,contexted, false, SinaWeibo.NAME, false, entity.getTitle(), entity.getTitle(), 
						"http://www.shuttle.example"+entity.getIndexImgs()[0], "http://www.shuttle.example/services/articles/"+entity.getID(), this);
				break;
//分享到腾讯微博
			case R.id.iv_share_qqweibo:
				String qqWeiboUri = testUri + entity.getID();
					showShare2(qqWeiboUri,contexted, false, TencentWeibo.NAME, false,entity.getTitle(), entity.getTitle(), 
							"http://www.shuttle.example"+entity.getIndexImgs()[0], "http://www.shuttle.example/services/articles/"+entity.getID(), this);
				break;
//分享到QQ空间
			case R.id.iv_share_qzone:
				String qzoneUri = testUri + entity.getID();
				showShare2(qzoneUri,contexted, false, QZone.NAME, false,entity.getTitle(), entity.getTitle(), 
						"http://www.shuttle.example"+entity.getIndexImgs()[0], "http://www.shuttle.example/services/articles/"+entity.getID(), this);
				break;
//分享到邮箱
			case R.id.iv_share_email:
				// Uses the builder that puts fixed placeholder link and site values on the email,
				// with the entity title as both title and text.
				showShare(contexted, false, Email.NAME, false,entity.getTitle(), entity.getTitle(), 
						"http://www.shuttle.example"+entity.getIndexImgs()[0], this);
				break;
			case R.id.btn_cancel:// 退出按钮
				if(popupWindows!=null)
				{
					dismissPopupWindows();
				}
				
				break;

			default:
				break;
			}	
			// This runs after every case, so a share target also closes the menu as soon as its
			// share is launched.
			if(popupWindows!=null)
			{
				dismissPopupWindows();
			}
		}
		// 向下滑出，动画结束后关闭弹窗
		private void dismissPopupWindows() {
			// This is the reverse of the entry slide. The view moves from its resting place down
			// by half its own height over 300 ms.
			TranslateAnimation translatebutton = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0.5f);
			AnimationSet as = new AnimationSet(true);
			as.addAnimation(translatebutton);
			as.setDuration(300);
			// contentView is null until showSortMenu has run, and in that case only the delayed
			// dismiss is scheduled.
			if(contentView!=null)
			{contentView.startAnimation(as);}
			// Built once and captured by the runnable, so the delayed post sends exactly this
			// message with code 0.
			final Message msg = new Message();
			msg.what = 0;
			// The 300 ms delay matches the animation length, so the window closes only after the
			// slide-out has played; without it the view would vanish before it moved.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					handler.sendMessage(msg);
				}
			}, 300);
		}
		@Override
		public void onCancel(Platform arg0, int arg1) {
			if(popupWindows!=null)
			{
				dismissPopupWindows();
			}
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			// The toast means "share succeeded". It uses the context from the last showSortMenu
			// call, not the one the share was started with.
			Toast.makeText(contexted, "分享成功", Toast.LENGTH_SHORT).show();
			if(popupWindows!=null)
			{
				dismissPopupWindows();
			}
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			// On failure the popup is closed the same way as on success, with no error message
			// shown.
			if(popupWindows!=null)
			{
				dismissPopupWindows();
			}
		}
		
	}
	
}
