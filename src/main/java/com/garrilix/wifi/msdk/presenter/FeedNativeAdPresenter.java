/*
 * Loads one mediation feed ad at a time and shows it inside a FrameLayout that the caller
 * supplies. showFeedAd resets the per-show flags, stores the container and sets pendingLoad, then
 * loadOrWaitConfig either loads at once or waits for the SDK config callback. When ads arrive, the
 * first becomes feedAd, and if a show is pending renderAd draws it: template ads go through
 * bindExpressAd and render(), and self-rendered ads are inflated into a video or large-picture
 * layout and wired by bindAdView. Show and click callbacks report through reportEvent, gated by
 * the shared shown and clicked flags, and destroy releases both held ads.
 */
package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.garrilix.AppApplication;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.model.AdEventReporter;
import com.garrilix.wifi.msdk.utils.VideoOptionUtil;
import com.garrilix.wifi.utils.DensityUtil;
import com.garrilix.wifi.utils.DimenUtil;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合信息流渲染
 */
public class FeedNativeAdPresenter {

    public String TAG = "FeedNativeAdViewPresenter";
    /**
     * Target view stored by showFeedAd; renderAd and onRenderSuccess replace its children, and the
     * dislike callbacks empty it. It stays null until the first showFeedAd that runs with ads
     * enabled.
     */
    public FrameLayout container;
    /**
     * Ad currently placed in the container. renderAd destroys it when a different feedAd takes its
     * place, and destroy releases it.
     */
    public TTNativeAd renderAd;
    /**
     * Newest loaded ad, the first entry of the load result. After renderAd it points to the same
     * object as renderAd until the next load replaces it.
     */
    public TTNativeAd feedAd;
    /**
     * shown allows one show report per render, and clicked allows one click report until the next
     * onAdShow clears it. rendered is set by renderAd and the show callbacks; the self-render show
     * callback clears it again after a short delay.
     */
    public boolean shown = false, clicked, rendered;
    //当前的Activity
    public Activity currentActivity, activity;
    //广告位id
    public String codeId;
    //是否正在请求广告
    public boolean pendingLoad;
    //是否当前模版渲染
    public boolean expressRendered;
    /**
     * Created on first use by reportEvent.
     */
    public AdEventReporter reporter;

    /**
     * Set once any non-null ad arrives; nothing here resets it.
     */
    public boolean hasLoadedAd;
    /**
     * A new loader is created on every loadAd, replacing the previous one.
     */
    public TTUnifiedNativeAd unifiedAd;


    /**
     * An empty codeId makes loadAd fall back to AdCodeIds.getExpressCodeId().
     */
    public FeedNativeAdPresenter(Activity activity, String codeId, int index) {
        this.activity = activity;
        this.codeId = codeId;
    }
    /**
     * config 回调
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtils.d(TAG, "load ad 在config 回调中加载");
            // Reached only after loadOrWaitConfig registered this callback because the config was
            // not loaded yet; pendingLoad is still set, so the ad loaded here renders at once.
            loadAd();
        }
    };

    /**
     * 加载广告
     */
    public final void loadOrWaitConfig() {
        // A load needs the SDK config. With the config present it loads now; otherwise
        // configCallback is registered and loadAd runs when the config arrives.
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogUtils.d(TAG, "load ad 当前config配置存在，直接加载");
            loadAd();
        } else {
            LogUtils.d(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public void showFeedAd(FrameLayout container,Activity activity) {
        // The stored activity is replaced only when it is null, destroyed or finishing. A live
        // activity from the constructor is kept even if a different one is passed here.
        if(this.activity == null||this.activity.isDestroyed()||this.activity.isFinishing()){
            this.activity = activity;
        }
        LogUtils.d(TAG, "showFeedAd isLoadAd");
        // Flags are reset before the disabled check, so they are cleared even when no ad will
        // load.
        clicked=false;
        shown=false;
        rendered=false;
        // With ads disabled the method returns before storing the container, so nothing loads and
        // the container is left as it is.
        if (AppApplication.adsDisabled) {
            return;
        }
        this.container=container;
        // Tells onAdLoaded to render the result as soon as it arrives, instead of only caching it.
        pendingLoad=true;
        loadOrWaitConfig();
    }

    public void setRendered(boolean rendered){
        // rendered is also written by renderAd and by the ad callbacks; this setter lets callers
        // override it.
        this.rendered = rendered;
    }
    public boolean isRendered(){
        return rendered;
    }
    /**
     * 广告销毁
     */
    public void destroy() {
        // Unregistered first, so a config that arrives later cannot start a load for a torn-down
        // presenter.
        TTMediationAdSdk.unregisterConfigCallback(configCallback);

        if (feedAd != null) {
            feedAd.destroy();
            feedAd=null;
        }
        if(renderAd!=null){
            renderAd.destroy();
            renderAd=null;
        }
    }

    public final void loadAd() {
        // Without an activity nothing loads and pendingLoad stays set.
        if (activity == null) {
            return;
        }
        // Records the activity used for this load; renderAd refuses to draw if either this one or
        // activity is gone.
        currentActivity = activity;
        // A null or empty codeId falls back to the express slot id from AdCodeIds.
        String codeId = TextUtils.isEmpty(this.codeId)?AdCodeIds.getExpressCodeId():this.codeId;
        unifiedAd = new TTUnifiedNativeAd(currentActivity, codeId);
        TTVideoOption videoOption = VideoOptionUtil.getVideoOption();

        // The requested image size is the screen width and height passed through dip2px.
        int imageWidth = DensityUtil.dip2px(AppApplication.getContext(), ScreenSizeUtil.getScreenWidth(AppApplication.getContext()));
        int imageHeight = DensityUtil.dip2px(AppApplication.getContext(), ScreenSizeUtil.getScreenHeight(AppApplication.getContext()));

        // Layout params for the network logo given to setGdtNativeAdLogoParams: 40 by 13 dp,
        // pinned to the top-left corner.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(DensityUtil.dip2px(AppApplication.getContext(), 40), DensityUtil.dip2px(AppApplication.getContext(), 13), Gravity.TOP | Gravity.LEFT);
        LogUtils.i(TAG, "DimenUtil.getPhoneWidthPixels(mActivity)==" + DimenUtil.getPhoneWidthPixels(activity));


        // The slot asks for a single ad with deep links allowed, the video option from
        // VideoOptionUtil, the image size above and the logo params.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(2)
                .setSupportDeepLink(true)
                .setImageAdSize(imageWidth, imageHeight)
                .setAdCount(1)
                .setGdtNativeAdLogoParams(layoutParams)

                .build();
        // Cleared so that renderAd takes the template path for the new ad; onRenderSuccess sets it
        // again.
        expressRendered=false;
        //加载广告
        unifiedAd.loadAd(adSlot, new TTNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // An empty result leaves feedAd and pendingLoad unchanged, so a pending show stays
                // pending and this class starts no retry.
                if (ads == null || ads.isEmpty()) {
                    LogUtils.d(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                LogUtils.d(TAG, "on FeedAdLoaded: 缓存成功!");
                for (TTNativeAd ad : ads) {
                    if (ad != null) {
                        hasLoadedAd = true;
                        LogUtils.d(TAG, "   ");
                        LogUtils.d(TAG, "adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                    }
                }
                // Only the first ad is kept. The slot asks for one ad, so the loop above just logs
                // every returned entry and marks hasLoadedAd. A cached ad not on show is released.
                if (feedAd != null && feedAd != renderAd) {
                    feedAd.destroy();
                }
                // The ad is kept even without a pending show, so it stays cached as feedAd.
                feedAd = ads.get(0);
                // pendingLoad is cleared before rendering, so a later load that renderAd itself
                // triggers can set it again.
                if (pendingLoad) {
                    pendingLoad =false;
                    renderAd();
                }
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // On failure the cached feedAd is destroyed and cleared, and pendingLoad stays
                // set.
                LogUtils.d(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                if(feedAd!=null){
                    feedAd.destroy();
                    feedAd=null;
                }
            }
        });
    }

    /**
     * The rotation runs from 0 to 6 degrees about the view centre. CycleInterpolator maps time to
     * a sine in -1..1, so the view swings between -6 and +6 degrees. Example: with cycles 5 and
     * 2000 ms, it makes 5 full swings per run, one every 400 ms, and a repeat count of -1 repeats
     * it without end.
     */
    public static Animation createShakeAnimation(int cycles) {
        RotateAnimation shakeAnimation = new RotateAnimation(0, 6, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setInterpolator(new CycleInterpolator(cycles));
        shakeAnimation.setRepeatCount(-1);
        shakeAnimation.setDuration(2000);
        return shakeAnimation;
    }

    /**
     * 自渲染大图广告
     */
    public final View getLargePicView(View convertView, ViewGroup container, @NonNull TTNativeAd nativeAd) {
        // With a null convertView it inflates the large-picture layout, looks up the holder views,
        // and builds a TTViewBinder with the same ids. Both are cached in the view tag, so a
        // reused view must carry a LargePicHolder tag or the cast fails. renderAd always passes
        // null.
        LargePicHolder holder;
        TTViewBinder viewBinder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.feed_listitem_ad_large_pic, container, false);
            holder = new LargePicHolder();

            holder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.descView = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.mediaView = convertView.findViewById(R.id.iv_listitem_image);
            holder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
            holder.dislikeView = convertView.findViewById(R.id.iv_listitem_dislike);
            holder.ctaButton = convertView.findViewById(R.id.btn_listitem_creative);
            viewBinder = new TTViewBinder.Builder(R.layout.feed_listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .decriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            holder.binder=viewBinder;
            convertView.setTag(holder);
        } else {
            holder = (LargePicHolder) convertView.getTag();
            viewBinder=holder.binder;
        }
        // Binding wires the dislike button, the listeners, the text, the icon and the
        // call-to-action; only the main picture is loaded here.
        bindAdView(convertView, holder, nativeAd, viewBinder);

        // Glide loads the main picture into mediaView only when the ad has an image URL; otherwise
        // the view keeps whatever it showed.
        if (nativeAd.getImageUrl() != null) {
            LogUtils.d(TAG, "ad.getImageUrl = " + nativeAd.getImageUrl());
            LogUtils.d(TAG, "ad.getDescription = " + nativeAd.getDescription());
            Glide.with(activity)
                    .load(nativeAd.getImageUrl())
                    .into(holder.mediaView);
        }
        return convertView;
    }

    /**
     * bindAdView adds mediaView to the creative views when the holder is of this type.
     */
    public static class LargePicHolder extends AdViewHolder {
        public ImageView mediaView;
    }

    public final View getLargeVideoView(View convertView, ViewGroup container, @NonNull final TTNativeAd nativeAd) {
        // Follows the same inflate-or-reuse pattern as getLargePicView, but the binder names the
        // FrameLayout through mediaViewIdId so the SDK can place the video there. Any exception is
        // printed, and convertView is returned as it stands: partly bound, or null if inflation
        // failed. renderAd then returns without touching the container.
        try {
            LargeVideoHolder holder;
            TTViewBinder viewBinder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.feed_listitem_ad_large_video, container, false);
                holder = new LargeVideoHolder();
                holder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
                holder.descView = convertView.findViewById(R.id.tv_listitem_ad_desc);
                holder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
                holder.mediaView = convertView.findViewById(R.id.iv_listitem_video);
                holder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
                holder.dislikeView = convertView.findViewById(R.id.iv_listitem_dislike);
                holder.ctaButton = convertView.findViewById(R.id.btn_listitem_creative);
                viewBinder = new TTViewBinder.Builder(R.layout.feed_listitem_ad_large_video)
                        .titleId(R.id.tv_listitem_ad_title)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .decriptionTextId(R.id.tv_listitem_ad_desc)
                        .mediaViewIdId(R.id.iv_listitem_video)
                        .callToActionId(R.id.btn_listitem_creative)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .iconImageId(R.id.iv_listitem_icon)
                        .build();
                holder.binder=viewBinder;
                convertView.setTag(holder);
            } else {
                holder = (LargeVideoHolder) convertView.getTag();
                viewBinder=holder.binder;
            }
            // The video listener only logs playback events.
            nativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart 广告视频开始播放");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause 广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume 广告视频继续播放");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted 广告播放完成");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError 广告视频播放出错");
                }
            });

            bindAdView(convertView, holder, nativeAd, viewBinder);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    public static class LargeVideoHolder extends AdViewHolder {
        /**
         * Host for the video, registered as a creative view by bindAdView.
         */
        public FrameLayout mediaView;
    }

    /**
     * Recognised by bindAdView when it collects creative views.
     */
    public static class SmallImageHolder extends AdViewHolder {
        public ImageView mediaView;
    }

    public static class VerticalImageHolder extends AdViewHolder {
        public ImageView mediaView;
    }

    public static class GroupImageHolder extends AdViewHolder {
        /**
         * All three images are added to the creative views by bindAdView.
         */
        public ImageView firstImageView;
        public ImageView secondImageView;
        public ImageView thirdImageView;
    }

    /**
     * Views shared by every self-render layout. The binder is stored with them so that a reused
     * view rebinds with the same ids.
     */
    public static class AdViewHolder {
        public TextView titleView;
        public TextView sourceView;
        public TextView descView;
        public ImageView iconView;
        public ImageView dislikeView;
        public Button ctaButton;
        public TTViewBinder binder;
    }

    public final void bindAdView(@NonNull View convertView, AdViewHolder viewHolder, @NonNull final TTNativeAd ttNativeAd, TTViewBinder viewBinder) {
        // The dialog is fetched once per bind. A click shows it and then attaches the callback.
        // Choosing a reason removes all views from the container and hides it; without dislike
        // support the button is hidden when present.
        if (ttNativeAd.hasDislike()) {
            final TTAdDislike dislikeDialog = ttNativeAd.getDislikeDialog(activity);
            viewHolder.dislikeView.setVisibility(View.VISIBLE);
            viewHolder.dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislikeDialog.showDislikeDialog();
                    dislikeDialog.setDislikeCallback(new TTDislikeCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            if (container != null) {
                                container.removeAllViews();
                                container.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onCancel() {
                            LogUtils.d(TAG, "dislike 点击了取消");
                        }

                        @Override
                        public void onRefuse() {
                            LogUtils.d(TAG, "dislike onRefuse 拒绝再次提交");
                        }

                        @Override
                        public void onShow() {
                            LogUtils.d(TAG, "dislike onShow 拒绝再次提交");
                        }
                    });
                }
            });

        } else {
            if(viewHolder.dislikeView !=null){
                viewHolder.dislikeView.setVisibility(View.GONE);
            }
        }
        // This listener replaces any earlier one set on the same ad, so the last bind decides how
        // events are reported.
        ttNativeAd.setTTNativeAdListener(new TTNativeAdListener() {
            @Override
            public void onAdClick() {
                LogUtils.d(TAG, "自渲染被点击");

                if(ttNativeAd==null){
                    return;
                }
                // Reports at most one click per show, since onAdShow clears clicked. Platform ids
                // 1, 3 and 7 map to the network labels passed on; other ids send no report. Type
                // "2" marks a click.
                if (!clicked) {
                    clicked=true;
                    if (ttNativeAd.getAdNetworkPlatformId() == 1) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "穿山甲", "信息流", "2");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 3) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "广点通", "信息流", "2");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 7) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "快手", "信息流", "2");
                    }
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG, "自渲染展示");
                clicked=false;

                if(ttNativeAd==null){
                    return;
                }
                // rendered goes true on show, and a task posted with a delay of 200 sets it back
                // to false, so it marks only a short window after each show event.
                rendered=true;
                TaskDispatcher.postDelayed(new Task() {
                    @Override
                    public void run() {
                        rendered=false;
                    }
                },200);
                // shown is cleared only by showFeedAd and renderAd, so repeated show callbacks for
                // the same render report once, with type "1".
                if (!shown) {
                    shown = true;
                    LogUtils.d(TAG, "展示");
                    if (ttNativeAd.getAdNetworkPlatformId() == 1) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "穿山甲", "信息流", "1");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 3) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "广点通", "信息流", "1");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 7) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "快手", "信息流", "1");
                    }

                }
            }
        });

        // Only the call-to-action button is a click view. The whole item, text, icon and the media
        // view chosen by holder type are creative views; a group holder adds three images.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(viewHolder.ctaButton);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(convertView);
        creativeViews.add(viewHolder.sourceView);
        creativeViews.add(viewHolder.titleView);
        creativeViews.add(viewHolder.descView);
        creativeViews.add(viewHolder.iconView);
        if (viewHolder instanceof LargePicHolder) {
            creativeViews.add(((LargePicHolder) viewHolder).mediaView);
        } else if (viewHolder instanceof SmallImageHolder) {
            creativeViews.add(((SmallImageHolder) viewHolder).mediaView);
        } else if (viewHolder instanceof VerticalImageHolder) {
            creativeViews.add(((VerticalImageHolder) viewHolder).mediaView);
        } else if (viewHolder instanceof LargeVideoHolder) {
            creativeViews.add(((LargeVideoHolder) viewHolder).mediaView);
        } else if (viewHolder instanceof GroupImageHolder) {
            GroupImageHolder groupImageHolder = (GroupImageHolder) viewHolder;
            creativeViews.add(groupImageHolder.firstImageView);
            creativeViews.add(groupImageHolder.secondImageView);
            creativeViews.add(groupImageHolder.thirdImageView);
        }

        // The inflated root is cast to ViewGroup, so each self-render layout must have a ViewGroup
        // root.
        ttNativeAd.registerView((ViewGroup) convertView, creativeViews, clickViews, viewBinder);


        //设置标题文本
        viewHolder.titleView.setText(ttNativeAd.getTitle());

        //设置描述文本
        viewHolder.descView.setText(ttNativeAd.getDescription());

        //设置来源
        viewHolder.sourceView.setText(TextUtils.isEmpty(ttNativeAd.getSource()) ? "来源" : ttNativeAd.getSource());

        // The icon is loaded only for a non-null URL, with corners rounded by 10 dp.
        String iconUrl = ttNativeAd.getIconUrl();
        if (iconUrl != null) {
            RequestOptions ro = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(AppApplication.getContext(), 10)));
            Glide.with(activity).load(iconUrl).apply(ro).into(viewHolder.iconView);

        }
        {
            // Every bound button gets a shake that repeats without end.
            Button ctaButton = viewHolder.ctaButton;
            Animation shake = createShakeAnimation(5);
            ctaButton.setAnimation(shake);
            // Types 4, 2 and 3 use the ad's action text, falling back to a fixed label when it is
            // empty, while type 5 always uses a fixed label. Case 2 falls through to case 3, and
            // any other type hides the button.
            int interactionType = ttNativeAd.getInteractionType();
            switch (interactionType) {
                // 下载类
                case 4:
                    ctaButton.setVisibility(View.VISIBLE);
                    ctaButton.setText(TextUtils.isEmpty(ttNativeAd.getActionText()) ? "立即下载" : ttNativeAd.getActionText());
                    break;
                // 拨打电话类
                case 5:
                    ctaButton.setVisibility(View.VISIBLE);
                    ctaButton.setText("立即拨打");
                    break;
                // 浏览器或落地页类
                case 2:

                case 3:

                    ctaButton.setVisibility(View.VISIBLE);
                    ctaButton.setText(TextUtils.isEmpty(ttNativeAd.getActionText()) ? "查看详情" : ttNativeAd.getActionText());
                    break;
                default:
                    ctaButton.setVisibility(View.GONE);
                    LogUtils.d(TAG, "交互类型异常");
            }
        }


    }


    public final void renderAd() {
        // If either activity is gone, the cached ad is destroyed and cleared and nothing is shown
        // or loaded; the next showFeedAd loads again.
        if(activity==null||activity.isFinishing()||activity.isDestroyed()||currentActivity==null
        ||currentActivity.isDestroyed()||currentActivity.isFinishing()){
            if(feedAd!=null){
                feedAd.destroy();
                feedAd=null;
            }
            return;
        }
        // Reset for each render, so the new ad can report its own show.
        shown=false;
        rendered=false;
        // The ad shown before is released when another one takes its place.
        if (renderAd != null && feedAd != null && renderAd != feedAd) {
            renderAd.destroy();
        }
        // feedAd still points to this object, so onAdLoaded's check against renderAd keeps the
        // next load from destroying the ad on screen.
        renderAd=feedAd;
        if(renderAd!=null){
            //模板渲染
            if (renderAd.isExpressAd()&&!expressRendered) {
                // Callbacks are bound before render() so that onRenderSuccess can add the view.
                // rendered is set as soon as render() returns without throwing; the view itself
                // enters the container in onRenderSuccess.
                bindExpressAd(renderAd);
                try {
                    LogUtils.i(TAG, "模板渲染视频---render---");
                    renderAd.render();
                    rendered=true;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i(TAG, "模板渲染视频---render---异常");
                }
            } //自渲染
            else {
                // 5: 横版视频, 15: 竖版视频
                if((renderAd.getAdImageMode() == 5 || renderAd.getAdImageMode() == 15)){
                    View layoutView = getLargeVideoView(null, container, renderAd);
                    if (layoutView == null) {
                        return;
                    }
                    container.removeAllViews();
                    container.addView(layoutView);
                    rendered=true;
                    LogUtils.i(TAG, "自渲染视频 IMAGE_MODE_VIDEO IMAGE_MODE_VIDEO_VERTICAL");
                }else if((renderAd.getAdImageMode() == 3)){
                    View layoutView = getLargePicView(null, container, renderAd);
                    if (layoutView == null) {
                        return;
                    }
                    container.removeAllViews();
                    container.addView(layoutView);
                    rendered=true;
                    LogUtils.i(TAG, "自渲染大图 IMAGE_MODE_LARGE_IMG");
                }

            }

        } else {
            // With no cached ad, a fresh load starts with pendingLoad set, so its result renders
            // when it arrives.
            pendingLoad =true;
            renderAd=null;
            feedAd=null;
            loadOrWaitConfig();
        }
    }

    public final void reportEvent(String adNetworkRitId, String platform,
                             String position, String type) {
        // Sends the rit id, the network label, the position label, the type ("1" for a show, "2"
        // for a click) and an empty final argument.
        if (reporter == null) {
            reporter = new AdEventReporter();
        }
        reporter.reportAdEvent(adNetworkRitId, platform, position, type, "");

    }

    /**
     * 设置模版广告的回调
     *
     * @param ttNativeAd 模版广告
     */
    public final void bindExpressAd(final TTNativeAd ttNativeAd) {
        // Choosing a dislike reason empties the container, but unlike the self-render dialog it
        // leaves the container visible.
        if (ttNativeAd.hasDislike()) {
            ttNativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                @Override
                public void onSelected(int position, String value) {
                    if (container != null) {
                        container.removeAllViews();
                    }
                }

                @Override
                public void onCancel() {
                    LogUtils.i(TAG, "dislike 点击了取消");
                }

                @Override
                public void onRefuse() {

                }

                @Override
                public void onShow() {

                }
            });
        }

        // Reports follow the same platform-id and flag rules as bindAdView. Here rendered stays
        // true after a show, with no delayed reset and no null check on the ad.
        ttNativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {

            @Override
            public void onAdClick() {
                LogUtils.i(TAG, "onAdClick");
                if (!clicked) {
                    clicked=true;
                    if (ttNativeAd.getAdNetworkPlatformId() == 1) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "穿山甲", "信息流", "2");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 3) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "广点通", "信息流", "2");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 7) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "快手", "信息流", "2");
                    }
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.i(TAG, "onAdShow");
                clicked=false;

                rendered=true;
                if (!shown) {
                    shown=true;
                    LogUtils.d(TAG, "展示");
                    if (ttNativeAd.getAdNetworkPlatformId() == 1) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "穿山甲", "信息流", "1");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 3) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "广点通", "信息流", "1");
                    }
                    if (ttNativeAd.getAdNetworkPlatformId() == 7) {
                        reportEvent(ttNativeAd.getAdNetworkRitId(), "快手", "信息流", "1");
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.i(TAG, "onRenderSuccess 模板渲染成功:width=" + width + ",height=" + height);
                // The express view is added only when it has no parent, so a repeat success does
                // not attach it twice. It is centred at wrap_content size and replaces the
                // container's content. expressRendered is set even when the container is null.
                if (container != null) {
                    View expressAdView = ttNativeAd.getExpressView();
                    if(expressAdView!=null&&expressAdView.getParent()==null){
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        container.removeAllViews();
                        container.addView(expressAdView, params);
                    }
                }
                expressRendered =true;
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Failure is only logged; the container is unchanged and expressRendered stays
                // false.
                LogUtils.i(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
            }
        });
        // Video events of template ads are logged only.
        ttNativeAd.setTTVideoListener(new TTVideoListener() {

            @Override
            public void onVideoStart() {
                LogUtils.i(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtils.i(TAG, "onVideoPause");
            }

            @Override
            public void onVideoResume() {
                LogUtils.i(TAG, "onVideoResume");
            }

            @Override
            public void onVideoCompleted() {
                LogUtils.i(TAG, "onVideoCompleted");
            }

            @Override
            public void onVideoError(AdError adError) {
                LogUtils.i(TAG, "onVideoError code=" + adError.code + " msg=" + adError.message);
            }
        });
    }
}
