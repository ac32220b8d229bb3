/*
 * Binds a feed of user posts into a RecyclerView, choosing one of five row layouts per post: a
 * video player, a single photo sized to its aspect ratio, a two-photo grid, a three-photo grid, or
 * a row with no media. The multi-type delegate set up in the constructor picks the layout; convert
 * then fills the shared header, like and comment views, builds a nested comment list of at most
 * three entries, and finally runs code keyed on the holder's view type. Comment taps and
 * long-presses are forwarded through OnChildClickListener with the post's data index, subtracting
 * one when the list carries a header row. Video rows mute or unmute the device's music stream and
 * store the choice on the post entity. Single-photo rows resize the image once its real size is
 * known and drop callbacks that arrive after the view was rebound.
 */
package com.lu99.nanami.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceUserCommentEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.MyJzvdStd;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.utils.GitImageOriginWidthAndHeight;
import com.lu99.nanami.utils.ImageUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.jetbrains.annotations.NotNull;

import java.text.DecimalFormat;
import java.util.List;

public class HomeUserImageAdapter extends BaseDelegateMultiAdapter<SpaceUserPublishInfoEntity, BaseViewHolder> {

    /**
     * Receives comment taps and long-presses from the nested comment lists; while it is null, taps
     * do nothing and long-presses are still consumed.
     */
    private OnChildClickListener onChildClickListener;
    /**
     * True when the RecyclerView has a header row at layout position 0, which shifts every post's
     * layout position up by one; the parent positions, the first-row mute and the last-row margin
     * all correct for it.
     */
    private boolean isExistHeadView = false;

    /**
     * Callbacks from a post's nested comment list. parentPosition is the post's index in the
     * adapter data, already adjusted for the header, and position is the comment's index within
     * the post's commit_list.
     */
    public interface OnChildClickListener {
        /**
         * Fired on a long-press of a comment, with the comment's id and commit_uid read from the
         * post's commit_list at the pressed index.
         */
        void delete(int id, int commitUid, int parentPosition, int position);

        /**
         * Fired on a plain tap on a comment; the comment index comes first and the post index
         * second, the reverse of the order in delete.
         */
        void replyComment(int position, int parentPosition);
    }

    /**
     * The nested comment adapters read this field when a gesture fires rather than when the row is
     * bound, so a listener set later also applies to rows already on screen.
     */
    public void setOnChildPositionListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * Registers the delegate that maps each post to a view type and the layout for each type; the
     * type numbers used here must match the switch cases in convert.
     */
    public HomeUserImageAdapter(boolean isExistHeadView) {
        super();
        this.isExistHeadView = isExistHeadView;
        setMultiTypeDelegate(new BaseMultiTypeDelegate<SpaceUserPublishInfoEntity>() {

            // 0: video, 1-3: photo post by image count, 4: photo post without images
            @Override
            public int getItemType(@NotNull List<? extends SpaceUserPublishInfoEntity> list, int position) {
                // Examples: a photo post with five images gives 3, a photo post with a null or
                // empty imagelist gives 4, and a video post with a non-empty vediolist gives 0. A
                // video post with an empty vediolist, and any other type string, fall through to
                // 1.
                if ("照片".equals(list.get(position).type)) {
                    if (list.get(position).imagelist != null && list.get(position).imagelist.size() > 0) {
                        if (list.get(position).imagelist.size() == 1) {
                            return 1;
                        } else if (list.get(position).imagelist.size() == 2) {
                            return 2;
                        } else if (list.get(position).imagelist.size() >= 3) {
                            return 3;
                        }
                    } else {
                        return 4;
                    }
                } else if ("视频".equals(list.get(position).type)) {
                    if (!TextUtils.isEmpty(list.get(position).vediolist)) {
                        return 0;
                    }
                }
                return 1;
            }
        });

        // Each type id is bound to its row layout; the views fetched with getView before the
        // switch in convert are expected in all five layouts, while the switch cases only touch
        // views of their own layout.
        getMultiTypeDelegate()
                .addItemType(0, R.layout.main_item_style_one)
                .addItemType(1, R.layout.main_item_style_two)
                .addItemType(2, R.layout.main_item_style_three)
                .addItemType(3, R.layout.main_item_style_four)
                .addItemType(4, R.layout.main_item_style_five);
    }

    /**
     * Binds one post in stages: the header (author, avatar, dates, tags, description), the comment
     * and like block chosen by space_type_pid, the like and comment counters, then the
     * type-specific media section, and last the row's divider and bottom margin. Most views are
     * set in both branches of each check so a recycled row does not keep state from the post it
     * showed before.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpaceUserPublishInfoEntity data) {
        SmartRefreshLayout ptrlContent = baseViewHolder.getView(R.id.ptrl_content);
        // Both gestures are switched off so the per-row SmartRefreshLayout does not refresh or
        // load more on its own.
        ptrlContent.setEnableLoadMore(false);
        ptrlContent.setEnableRefresh(false);
        LinearLayout homeView = baseViewHolder.getView(R.id.home_view);
        RecyclerView homePlRecy = baseViewHolder.getView(R.id.home_pl_recy);
        QMUIRadiusImageView avatarUrl = baseViewHolder.getView(R.id.avatar_url);
        TextView nickname = baseViewHolder.getView(R.id.nickname);
        TextView addTime = baseViewHolder.getView(R.id.add_time);
        RelativeLayout moreOperateView = baseViewHolder.getView(R.id.more_operate_view);
        TextView description = baseViewHolder.getView(R.id.description);
        TextView tvtag = baseViewHolder.getView(R.id.tv_tag);
        LinearLayout plView = baseViewHolder.getView(R.id.comment_view);
        TextView plContent = baseViewHolder.getView(R.id.pl_content);
        LinearLayout dianZanView = baseViewHolder.getView(R.id.dianzan_view);
        ImageView dianZanImg = baseViewHolder.getView(R.id.dianzan_img);
        TextView dianZanContent = baseViewHolder.getView(R.id.dianzan_content);
        TextView tvTime = baseViewHolder.getView(R.id.photo_time);
        TextView tvAddTime = baseViewHolder.getView(R.id.photo_add_time);
        LinearLayout commentContentView = baseViewHolder.getView(R.id.comment_content_view);
        View bottom_empty_view = baseViewHolder.getView(R.id.bottom_empty_view);
        LinearLayout homeMoreCommit = baseViewHolder.getView(R.id.home_more_comment_view);
        TextView home_more_btn = baseViewHolder.getView(R.id.home_more_btn);
        View bottom_view_line = baseViewHolder.getView(R.id.bottom_view_line);

        if (TextUtils.isEmpty(data.upcontent)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(data.upcontent);
        }

        // A post whose uid matches the signed-in user's uid, read from the global user entity,
        // shows a fixed label instead of the author's nickname.
        if (GlobalConfig.getUserEntity().data.uid == data.uid) {
            nickname.setText("摄影师");
        } else {
            nickname.setText(data.userdata.nickname);
        }
        // The literal value "default" loads the bundled logo; any other value is loaded as an
        // image source with the same logo as error image.
        if ("default".equals(data.userdata.avator)) {
            GlideApp.with(getContext()).load(R.drawable.logo_square_gray_orange_bg_icon).into(avatarUrl);
        } else {
            GlideApp.with(getContext()).load(data.userdata.avator).error(R.drawable.logo_square_gray_orange_bg_icon).into(avatarUrl);
        }
        // add_time is formatted as a date only, so two posts from the same day show the same text.
        addTime.setText(CommonUtils.timeStamp2Date(data.add_time, "yyyy-MM-dd"));

        // The photo_time and photo_add_time views both show the same photo_time text and hide
        // together when it is empty.
        if (!TextUtils.isEmpty(data.photo_time)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("拍摄于" + data.photo_time);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.photo_time)) {
            tvAddTime.setVisibility(View.VISIBLE);
            tvAddTime.setText("拍摄于" + data.photo_time);
        } else {
            tvAddTime.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.tags)) {
            tvtag.setVisibility(View.GONE);
            tvtag.setText("");
        } else {
            tvtag.setVisibility(View.VISIBLE);
            tvtag.setText(data.tags);
        }

        // space_type_pid 1 shows the comment button, the like button and up to three comments; 2
        // shows only the like button; any other value changes none of these views.
        if (data.space_type_pid == 1) {

            commentContentView.setVisibility(View.VISIBLE);
            plView.setVisibility(View.VISIBLE);
            dianZanView.setVisibility(View.VISIBLE);
            // For local entries the more menu is shown regardless of who the author is.
            if (data.isLocalFile) {
                moreOperateView.setVisibility(View.VISIBLE);
            } else {
                // Outside local entries, the more menu shows only on the signed-in user's own posts.
                if (data.uid == GlobalConfig.getUserEntity().data.uid) {
                    moreOperateView.setVisibility(View.VISIBLE);
                } else {
                    moreOperateView.setVisibility(View.GONE);
                }
            }
            if (data.commit_list != null && data.commit_list.size() > 0) {

                commentContentView.setVisibility(View.VISIBLE);
                bottom_empty_view.setVisibility(View.VISIBLE);

                // A new LinearLayoutManager and CommentAdapter are created on every bind, so the
                // nested list reflects this post's comments even when the row is recycled.
                homePlRecy.setLayoutManager(new LinearLayoutManager(getContext()
                        , LinearLayoutManager.VERTICAL, false));
                List<SpaceUserCommentEntity> commentList;
                // subList gives a view of the first three comments, so indices 0 to 2 in the
                // nested adapter match the same indices in data.commit_list, which the click
                // handlers rely on. Example: 7 comments give a list of 3, while 2 comments pass
                // through unchanged.
                if (data.commit_list.size() > 3) {
                    commentList = data.commit_list.subList(0, 3);
                } else {
                    commentList = data.commit_list;
                }
                CommentAdapter adapterRe = new CommentAdapter(R.layout.pinglun_item, commentList);
                homePlRecy.setAdapter(adapterRe);
                adapterRe.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(@NotNull BaseQuickAdapter baseQuickAdapter, @NotNull View view, int i) {
                        // Returning true consumes the long-press whether or not a listener is set.
                        // With a header, layout position 4 is reported as parent position 3.
                        if (onChildClickListener != null) {
                            if (isExistHeadView) {
                                onChildClickListener.delete(data.commit_list.get(i).id, data.commit_list.get(i).commit_uid, baseViewHolder.getLayoutPosition() - 1, i);
                            } else {
                                onChildClickListener.delete(data.commit_list.get(i).id, data.commit_list.get(i).commit_uid, baseViewHolder.getLayoutPosition(), i);
                            }
                        }
                        return true;
                    }
                });
                adapterRe.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                        if (onChildClickListener != null) {
                            if (isExistHeadView) {
                                onChildClickListener.replyComment(i, baseViewHolder.getLayoutPosition() - 1);
                            } else {
                                onChildClickListener.replyComment(i, baseViewHolder.getLayoutPosition());
                            }
                        }
                    }
                });
            } else {
                // With no comments, the list block and the spacer under it are both hidden.
                commentContentView.setVisibility(View.GONE);
                bottom_empty_view.setVisibility(View.GONE);
            }

        } else if (data.space_type_pid == 2) {

            plView.setVisibility(View.GONE);
            commentContentView.setVisibility(View.GONE);
            dianZanView.setVisibility(View.VISIBLE);
            if (data.isLocalFile) {
                moreOperateView.setVisibility(View.VISIBLE);
            } else {
                if (data.uid == GlobalConfig.getUserEntity().data.uid) {
                    moreOperateView.setVisibility(View.VISIBLE);
                } else {
                    moreOperateView.setVisibility(View.GONE);
                }
            }
        }

        // Like count examples: 0 shows empty text, 42 shows 42, and 1500 is capped to 999+.
        if (data.agree_num == 0) {
            dianZanContent.setText("");
        } else if (data.agree_num > 999) {
            dianZanContent.setText("999+");
        } else {
            dianZanContent.setText(data.agree_num + "");
        }
        // The comment count uses the same capping as likes; a zero count also hides the more link.
        if (data.commit_num == 0) {
            plContent.setText("");
            homeMoreCommit.setVisibility(View.GONE);
        } else if (data.commit_num > 999) {
            plContent.setText("999+");
            homeMoreCommit.setVisibility(View.VISIBLE);
            home_more_btn.setText("查看更多信息");
        } else {
            plContent.setText(data.commit_num + "");
            // The "more" link appears only when comments exceed the three shown. Counts above 999
            // take the branch above, which shows the link as well.
            if (data.commit_num > 3) {
                homeMoreCommit.setVisibility(View.VISIBLE);
                home_more_btn.setText("查看更多信息");
            } else {
                homeMoreCommit.setVisibility(View.GONE);
            }
        }
        // The switch runs on the view type chosen by the delegate, so each case only looks up
        // views that its own layout contains.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                // adjustStreamVolume acts on the device-wide music stream, so muting here affects
                // all playback, not only this row's player.
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                MyJzvdStd mediaView = baseViewHolder.getView(R.id.home_media_view);
                LinearLayout voiceView = baseViewHolder.getView(R.id.voice_view);
                ImageView voice_img = baseViewHolder.getView(R.id.iv_voice);
                if (!TextUtils.isEmpty(data.vediolist)) {
                    // Local files pass vediolist as it is, while remote ones prefix
                    // Constant.BASE_IMAGE_URL(); the poster is the frame Glide extracts at
                    // 1,000,000 microseconds, one second into the video, cropped to fill.
                    if (data.isLocalFile) {
                        mediaView.setUp(data.vediolist, "");
                        ImageView thumbImageView = mediaView.posterImageView;
                        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideApp.with(getContext()).load(data.vediolist).apply(new RequestOptions().frame(1000000).centerCrop()).into(thumbImageView);
                    } else {
                        mediaView.setUp(Constant.BASE_IMAGE_URL() + data.vediolist, "");
                        ImageView thumbImageView = mediaView.posterImageView;
                        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideApp.with(getContext()).load(Constant.BASE_IMAGE_URL() + data.vediolist).apply(new RequestOptions().frame(1000000).centerCrop()).into(thumbImageView);
                    }
                }
                // The stored isCloseVoice flag sets both the speaker icon and the stream's mute
                // state each time the row is bound.
                if (data.isCloseVoice) {
                    voice_img.setImageResource(R.drawable.voice_close_icon);
                    audioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_MUTE,
                            AudioManager.FLAG_PLAY_SOUND);
                } else {
                    voice_img.setImageResource(R.drawable.voice_open_icon);
                    audioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_UNMUTE,
                            AudioManager.FLAG_PLAY_SOUND);
                }

                // The first post row, layout position 1 with a header or 0 without, mutes the
                // stream after the flag step above, so it binds muted even when its flag is false
                // and its icon shows open.
                if (isExistHeadView) {
                    if (baseViewHolder.getLayoutPosition() == 1) {
                        audioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_MUTE,
                                AudioManager.FLAG_PLAY_SOUND);
                    }
                } else {
                    if (baseViewHolder.getLayoutPosition() == 0) {
                        audioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_MUTE,
                                AudioManager.FLAG_PLAY_SOUND);
                    }
                }


                // Pressing play re-applies this post's flag, so the stream state follows the post
                // being played rather than whichever row was bound last.
                mediaView.setOnPlayClickListener(new MyJzvdStd.OnPlayClickListener() {
                    @Override
                    public void onPlayClick() {
                        if (data.isCloseVoice) {
                            audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_MUTE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        } else {
                            audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_UNMUTE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }

                    }
                });
                // The toggle writes the new flag back to the entity, so the choice survives
                // recycling and rebinding; the icon is looked up inside the clicked voice view.
                voiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!data.isCloseVoice) {
                            data.isCloseVoice = true;
                            ImageView voiceView = v.findViewById(R.id.iv_voice);
                            voiceView.setImageResource(R.drawable.voice_close_icon);
                            audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_MUTE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        } else {
                            ImageView voiceView = v.findViewById(R.id.iv_voice);
                            voiceView.setImageResource(R.drawable.voice_open_icon);
                            data.isCloseVoice = false;
                            audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_UNMUTE,
                                    AudioManager.FLAG_PLAY_SOUND);
                        }

                    }
                });
                break;

            case 1:

                // The single image first gets a full-width 4:3 box with a placeholder, so the row
                // has a height before the real size is known. Example: a 1080 px wide screen gives
                // an 810 px high box.
                ImageView homeItemImg1 = baseViewHolder.findView(R.id.home_item_img_one);
                LinearLayout.LayoutParams lParames1 = (LinearLayout.LayoutParams) homeItemImg1.getLayoutParams();

                lParames1.topMargin = CommonUtils.dp2px(getContext(), 10);
                lParames1.width = CommonUtils.getScreenWidth(getContext());
                lParames1.height = CommonUtils.getScreenWidth(getContext()) * 3 / 4;
                homeItemImg1.setLayoutParams(lParames1);
                homeItemImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideApp.with(getContext()).load(R.drawable.base_img2).into(homeItemImg1);
                // The post is stored as a tag on the ImageView; the async size callbacks compare
                // it by identity and return early if the holder was rebound to another post
                // meanwhile.
                homeItemImg1.setTag(R.id.home_item_img_one, data);
                // Only a post with exactly one entry in imagelistnew gets its real image loaded;
                // otherwise the placeholder stays.
                if (data.imagelistnew != null && data.imagelistnew.size() == 1) {
                    if (data.isLocalFile) {
                        // Local files are measured directly from their path, with the width at
                        // index 0 and the height at index 1 of the returned array.
                        int[] wh = ImageUtils.getImageWidthHeight(data.imagelistnew.get(0).img_url);
                        setImageViewWidthHeight(data.imagelistnew.get(0).img_url, wh[0], wh[1], homeItemImg1);
                    } else {
                        // Remote images are measured asynchronously, and their box is sized only
                        // when the result comes back.
                        GitImageOriginWidthAndHeight.getPicSize(data.imagelistnew.get(0).img_url, new GitImageOriginWidthAndHeight.OnPicListener() {
                            @Override
                            public void onImageSize(int width, int height) {
                                if (homeItemImg1.getTag(R.id.home_item_img_one) != data) {
                                    return;
                                }
                                setImageViewWidthHeight(data.imagelistnew.get(0).img_url, width, height, homeItemImg1);
                            }

                            @Override
                            public void onError(String error) {
                                if (homeItemImg1.getTag(R.id.home_item_img_one) != data) {
                                    return;
                                }
                                // On failure, the same 4:3 placeholder box as the initial step is
                                // applied again.
                                LinearLayout.LayoutParams lParames1 = (LinearLayout.LayoutParams) homeItemImg1.getLayoutParams();
                                lParames1.topMargin = CommonUtils.dp2px(getContext(), 10);
                                lParames1.width = CommonUtils.getScreenWidth(getContext());
                                lParames1.height = CommonUtils.getScreenWidth(getContext()) * 3 / 4;
                                homeItemImg1.setLayoutParams(lParames1);
                                homeItemImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                GlideApp.with(getContext()).load(R.drawable.base_img2).into(homeItemImg1);
                            }
                        });
                    }
                }

                break;
            case 2:
                // Two images share one full-width block whose height is three quarters of the
                // screen width.
                LinearLayout twoLinearLayout = baseViewHolder.findView(R.id.two_image_view);
                LinearLayout.LayoutParams twoLinearLayoutPramas = (LinearLayout.LayoutParams) twoLinearLayout.getLayoutParams();
                twoLinearLayoutPramas.topMargin = CommonUtils.dp2px(getContext(), 10);
                twoLinearLayoutPramas.width = CommonUtils.getScreenWidth(getContext());
                twoLinearLayoutPramas.height = CommonUtils.getScreenWidth(getContext()) * 3 / 4;
                twoLinearLayout.setLayoutParams(twoLinearLayoutPramas);
                ImageView homeItemImg2_1 = baseViewHolder.findView(R.id.home_item_img_one);
                ImageView homeItemImg2_2 = baseViewHolder.findView(R.id.home_item_img_two);
                // Images load only when imagelistnew has exactly two entries; otherwise no load is
                // started for this row.
                if (data.imagelistnew != null && data.imagelistnew.size() == 2) {
                    if (data.isLocalFile) {
                        GlideApp.with(getContext()).load(data.imagelistnew.get(0).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img3)).into(homeItemImg2_1);
                        GlideApp.with(getContext()).load(data.imagelistnew.get(1).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img3)).into(homeItemImg2_2);
                    } else {
                        GlideApp.with(getContext()).load(data.imagelistnew.get(0).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img3)).into(homeItemImg2_1);
                        GlideApp.with(getContext()).load(data.imagelistnew.get(1).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img3)).into(homeItemImg2_2);
                    }
                }
                break;
            case 3:

                LinearLayout threeLinearLayout = baseViewHolder.findView(R.id.three_image_view);
                ConstraintLayout itemTopView = baseViewHolder.findView(R.id.item_top_view);
                ConstraintLayout itemBottomView = baseViewHolder.findView(R.id.item_bottom_view);

                // The block is 4:3 of screen width and split into top and bottom halves; with a
                // 1080 px screen the block is 810 px high and each half 405 px.
                LinearLayout.LayoutParams threeLinearcLayoutParams = (LinearLayout.LayoutParams) threeLinearLayout.getLayoutParams();
                threeLinearcLayoutParams.topMargin = CommonUtils.dp2px(getContext(), 10);
                threeLinearcLayoutParams.width = CommonUtils.getScreenWidth(getContext());
                threeLinearcLayoutParams.height = CommonUtils.getScreenWidth(getContext()) * 3 / 4;
                threeLinearLayout.setLayoutParams(threeLinearcLayoutParams);

                LinearLayout.LayoutParams itemTopParams = (LinearLayout.LayoutParams) itemTopView.getLayoutParams();
                itemTopParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                itemTopParams.height = threeLinearcLayoutParams.height / 2;
                itemTopView.setLayoutParams(itemTopParams);
                // The same LayoutParams instance is handed to both halves, so they share its width
                // and height.
                itemBottomView.setLayoutParams(itemTopParams);

                ImageView imgOne = baseViewHolder.findView(R.id.home_item_img_one);
                ImageView imgTwo = baseViewHolder.findView(R.id.home_item_img_two);
                ImageView imgThree = baseViewHolder.findView(R.id.home_item_img_three);
                // Only the first three images are loaded; the first gets a different placeholder
                // from the other two.
                if (data.imagelistnew != null && data.imagelistnew.size() >= 3) {
                    if (data.isLocalFile) {
                        GlideApp.with(getContext()).load(data.imagelistnew.get(0).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img3)).into(imgOne);
                        GlideApp.with(getContext()).load(data.imagelistnew.get(1).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img1)).into(imgTwo);
                        GlideApp.with(getContext()).load(data.imagelistnew.get(2).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img1)).into(imgThree);
                    } else {
                        GlideApp.with(getContext()).load(data.imagelistnew.get(0).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img3)).into(imgOne);
                        GlideApp.with(getContext()).load(data.imagelistnew.get(1).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img1)).into(imgTwo);
                        GlideApp.with(getContext()).load(data.imagelistnew.get(2).img_url).apply(new RequestOptions().placeholder(R.drawable.base_img1)).into(imgThree);
                    }

                    LinearLayout tishiView = baseViewHolder.getView(R.id.tishi_view);
                    // With more than three images, an overlay shows a count of size minus two; for
                    // five images it reads +3.
                    if (data.imagelistnew.size() > 3) {
                        TextView tishiTxtView = baseViewHolder.getView(R.id.tishi_txt);
                        tishiView.setVisibility(View.VISIBLE);
                        tishiTxtView.setText("+" + (data.imagelistnew.size() - 2));
                    } else {
                        tishiView.setVisibility(View.GONE);
                    }

                }
                break;
            // Posts without images have no media section.
            case 4:
                break;
        }
        // A user_is_agree value of 1 shows the filled like icon; any other value shows the empty
        // one.
        if (data.user_is_agree == 1) {
            dianZanImg.setImageResource(R.drawable.home_zan_p);
        } else {
            dianZanImg.setImageResource(R.drawable.home_zan_n);
        }
        // Local entries still show the like and comment views but disable them; other entries
        // re-enable both so a recycled row does not stay disabled.
        if (data.isLocalFile) {
            dianZanView.setEnabled(false);
            plView.setEnabled(false);
        } else {
            dianZanView.setEnabled(true);
            plView.setEnabled(true);
        }
        // The last post row hides its divider and gets a 55 dp bottom margin, unless it is also
        // the first post, in which case the margin is zero; all other rows keep the divider and no
        // margin. With a header, the last post sits at layout position getData().size(), otherwise
        // at size() minus one; for example, three posts with a header put the last one at position
        // 3.
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) homeView.getLayoutParams();
        itemParams.width = RecyclerView.LayoutParams.MATCH_PARENT;

        if (isExistHeadView) {
            if (baseViewHolder.getLayoutPosition() == getData().size()) {
                bottom_view_line.setVisibility(View.GONE);
                if (baseViewHolder.getLayoutPosition() == 1) {
                    itemParams.bottomMargin = 0;
                } else {
                    itemParams.bottomMargin = CommonUtils.dp2px(getContext(), 55);
                }
            } else {
                bottom_view_line.setVisibility(View.VISIBLE);
                itemParams.bottomMargin = 0;
            }
        } else {
            if (baseViewHolder.getLayoutPosition() == (getData().size() - 1)) {
                bottom_view_line.setVisibility(View.GONE);
                if (baseViewHolder.getLayoutPosition() == 0) {
                    itemParams.bottomMargin = 0;
                } else {
                    itemParams.bottomMargin = CommonUtils.dp2px(getContext(), 55);
                }
            } else {
                bottom_view_line.setVisibility(View.VISIBLE);
                itemParams.bottomMargin = 0;
            }
        }
        homeView.setLayoutParams(itemParams);
    }

    /**
     * Sizes a single-image view from its width-to-height ratio rounded to two decimals, then loads
     * the image with a drawable matching the chosen shape as error image. Ratios above 0.75 and
     * below 1.33 get a square box, 1.33 and up a 4:3 landscape box, and 0.75 or less a 3:4
     * portrait box, all at full screen width.
     */
    private void setImageViewWidthHeight(String path, int w, int h, ImageView homeItemImg1) {
        // Examples: 1080x1920 gives 0.5625, rounded to 0.56, so the box is portrait at screen
        // width times 4/3; 4000x3000 gives 1.33 and a landscape box; 1000x1000 gives 1.0 and a
        // square. A zero height with a positive width divides to infinity and lands in landscape,
        // and zero by zero gives NaN, which rounds to 0 and lands in portrait.
        double newDouble = Math.round(w / (double) h * 100) / 100.0;

        LinearLayout.LayoutParams lParames = (LinearLayout.LayoutParams) homeItemImg1.getLayoutParams();
        lParames.topMargin = CommonUtils.dp2px(getContext(), 10);
        lParames.width = CommonUtils.getScreenWidth(getContext());
        // The three ranges cover every possible rounded ratio, so holderNum is replaced before it
        // is used.
        int holderNum = -1;

        if (newDouble > 0.75 && newDouble < 1.33) {
            holderNum = R.drawable.base_img1;
            lParames.height = CommonUtils.getScreenWidth(getContext());
        }
        if (newDouble >= 1.33) {
            holderNum = R.drawable.base_img2;
            lParames.height = CommonUtils.getScreenWidth(getContext()) * 3 / 4;

        }
        if (newDouble <= 0.75) {
            holderNum = R.drawable.base_img3;
            lParames.height = CommonUtils.getScreenWidth(getContext()) * 4 / 3;
        }
        homeItemImg1.setLayoutParams(lParames);
        homeItemImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load is skipped when the context is not an Activity or its Activity is destroyed,
        // since this method also runs from the async size callback, which can return after the
        // screen has closed.
        if (getContext() != null && getContext() instanceof Activity) {
            if (!((Activity) getContext()).isDestroyed()) {
                GlideApp.with(getContext()).load(path).error(holderNum).into(homeItemImg1);
            }
        }
    }
}
