/*
 * Lists videos followed by one extra footer row, whose spinner shows while the list is empty and
 * is hidden once it has items. Tapping a video cues it in HomeActivity's player and moves the
 * highlight to that row through the select field. The three-dots menu asks for confirmation and
 * then removes the video's node from HomeActivity's database reference. The video list and the
 * entry flag are static, so they are shared by every instance.
 */
package com.selrelio.khalaf.youtubecontroler.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Modules.GlideApp;
import com.selrelio.khalaf.youtubecontroler.Modules.GlideRequest;
import com.selrelio.khalaf.youtubecontroler.Modules.Videos;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Set to false whenever a video holder is created, and set to true on bind once HomeActivity's
     * player exists.
     */
    public static boolean entry;
    public static String videoId ="";
   /**
    * Position of the highlighted row; it starts at 0, so the first video is highlighted until
    * another row is tapped.
    */
   int select =0;
    /**
     * The footer holder bound most recently, returned by getFooterView.
     */
    FooterViewHolder footerViewHolder;

    public static ArrayList<Videos> videosList;
    public class  FooterViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar loading;


        private View view;
        public FooterViewHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.loading);
            // Tints the spinner with colorPrimary by multiplying it into the drawable.
            loading.getIndeterminateDrawable().setColorFilter
                    (context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            this.view = itemView;
            // An empty listener makes the footer clickable, so taps on it do nothing and go no
            // further.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        public ProgressBar getLoading() {
            return loading;
        }

        public void setLoading(ProgressBar loading) {
            this.loading = loading;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }
    /**
     * The footer's view type; every other row uses the default type 0 from RecyclerView.Adapter.
     */
    private static final int FOOTER_VIEW = 2;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView videoImage;
        TextView videoName;
        TextView videoLength;
        TextView channelName;
        TextView videoDate;
        RelativeLayout videoItem;
        LinearLayout Video_List;
        ProgressBar progressBar;
        ImageView threedots;
        RelativeLayout relativeLayoutShape;




        public MyViewHolder(View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(R.id.Videos_Image);
            Video_List = itemView.findViewById(R.id.Videos_list);
           progressBar = itemView.findViewById(R.id.progress_bar1);
            videoName = itemView.findViewById(R.id.Video_name);
            videoDate= itemView.findViewById(R.id.Video_Date);
            videoLength = itemView.findViewById(R.id.Video_Length);
            channelName = itemView.findViewById(R.id.Video_Channel_name);
            videoItem = itemView.findViewById(R.id.relativeLayout1);
            threedots = itemView.findViewById(R.id.three_dots_video);
            relativeLayoutShape = itemView.findViewById(R.id.relativeLayout_to_put_shape);


        }
    }
    /**
     * Replaces the static list for all instances with the caller's own list object.
     */
    public VideoAdapter(ArrayList<Videos> videosList, Context context) {
        VideoAdapter.videosList = videosList;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer2, parent, false);

            return new FooterViewHolder(v);
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.videos_items, parent, false);
         // Each new video holder clears entry, so the next bind with a player sets it again.
         entry =false;

        return new MyViewHolder(itemView);
    }
    /**
     * Only called for MyViewHolder rows, so the cast holds; both listeners keep the position from
     * this bind.
     */
    private void setUpActions(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder item = (MyViewHolder) holder;
        item.videoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a player, the tap only moves the highlight; with one, the player layout
                // is shown and the video is cued by its stored URL value.
                if(HomeActivity.youTubePlayer != null  )
                {
                    HomeActivity.youtubePlayerLinearLayout.setVisibility(View.VISIBLE);

                    try {
                        HomeActivity.youTubePlayer .cueVideo(videosList.get(position).getVideoURl());
                    }catch (Exception e){

                    }

                }

                // Rebinding every row moves the shape to the new position and clears it from the
                // old one.
                select =position;
                notifyDataSetChanged();


            }
        });
        item.threedots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener doesn't check which item was picked, so any menu item leads to the
                // delete confirmation.
                PopupMenu popup = new PopupMenu(context, ((MyViewHolder) holder).threedots );
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.poupup_menu_for_video, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);

                        pDialog.setContentText(context.getResources().getString(R.string.sure_delete_Video));
                        pDialog.setCancelText(context.getResources().getString(R.string.Cancel));
                        pDialog.setConfirmButton(context.getResources().getString(R.string.Yes_delete), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Removes the node keyed by getVideoId under HomeActivity's videos
                                // reference. videosList is not changed here. The success dialog is
                                // shown once removeValue has succeeded.
                                HomeActivity.mVideosDatabaseReference1.child(videosList.get(position).getVideoId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            if (Constants.underDevelopment)
                                                Toast.makeText(context, "Done Delete" , Toast.LENGTH_SHORT).show();

                                            Log.d("Delete Video", "Classified has been deleted");
                                            SweetAlertDialog s = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                                            s.setContentText(context.getResources().getString(R.string.Video_deleted));

                                            s.show();
                                        } else {
                                            Log.d("Delete Ad", "Classified couldn't be deleted");
                                            Toast.makeText(context, context.getResources().getString(R.string.could_not_deleted), Toast.LENGTH_SHORT).show();
                                            if (Constants.underDevelopment) {
                                                Log.d("Delete Ad", "Classified couldn't be deleted");
                                                Toast.makeText(context, context.getResources().getString(R.string.something_want_wrong), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }
                                });
                                // Runs right after removeValue is started, before it completes;
                                // videosList itself is unchanged at this point.
                                notifyDataSetChanged();
                                pDialog.dismiss();

                            }
                            })
                                .show();
                        // Returning true tells the popup that the click was handled.
                        return true;
                    }
                });
                //displaying the popup
                if(!((Activity) context).isFinishing())
                    popup.show();

            }
        });



    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The footer spinner is hidden only when the list has items; with an empty list it keeps
        // showing.
        if (holder instanceof FooterViewHolder) {
            footerViewHolder = (FooterViewHolder) holder;
            // hide the loading indicator once there are videos
            if (!videosList.isEmpty()) {
                getFooterView().getLoading().setVisibility(View.GONE);
            }
        }
        else if(holder instanceof MyViewHolder) {

                // position is always below videosList.size() here, because position size is the
                // footer.
                Videos videos = videosList.get(position);
                GlideRequest<Drawable> request = GlideApp
                        .with(context)
                        .load(videos.getVideoImage());
                request.into(((MyViewHolder) holder).videoImage);
                ((MyViewHolder) holder).videoName.setText(videos.getVideoName());
                ((MyViewHolder) holder).videoLength.setText(""+videos.getVideoLength());

                ((MyViewHolder) holder).channelName.setText(videos.getChannelName());
                ((MyViewHolder) holder).videoDate.setText(""+videos.getVideoDate());
                if(videosList.size()>0&&HomeActivity.youTubePlayer != null&&!entry)
                {
                    entry =true;

                }
                setUpActions(holder,position);
                // The else branch is needed because holders are recycled; without it, a reused row
                // would keep the old highlight.
                if(position == select)
                    ((MyViewHolder) holder).relativeLayoutShape.setBackground(context.getResources().getDrawable(R.drawable.rectangle_shape));
                else
                    ((MyViewHolder) holder).relativeLayoutShape.setBackgroundResource(0);

        }

    }


    public FooterViewHolder getFooterView() {
        return footerViewHolder;
    }
    @Override
    public int getItemViewType(int position) {


        // With 3 videos, positions 0 to 2 are videos and position 3 is the footer; with none,
        // position 0 is the footer.
        if (position == videosList.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, so even an empty list shows one row.
        return videosList.size()+1;
    }
}
