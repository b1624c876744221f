/*
 * Shows categories as tappable rows; a tap takes the YouTube share link held in ShearActivity and
 * adds that video to the tapped category. The flow is: pull the video id out of the link, ask the
 * YouTube Data API for its details through Volley, turn the duration into "minutes:seconds", write
 * a Videos record under "videos" in Firebase, then close the current activities and open
 * HomeActivity. The progress dialog and the database reference are static fields shared by this
 * flow. The reference is set in onCreateViewHolder, so a write needs an instance to have created
 * at least one row first.
 */
package com.selrelio.khalaf.youtubecontroler.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.ShearActivity;
import com.selrelio.khalaf.youtubecontroler.Modules.Category;
import com.selrelio.khalaf.youtubecontroler.Modules.GlideApp;
import com.selrelio.khalaf.youtubecontroler.Modules.Videos;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;
import com.selrelio.khalaf.youtubecontroler.utils.MySingleton;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorySelcteAdapter extends RecyclerView.Adapter<CategorySelcteAdapter.MyViewHolder> {
    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Created on each tap and dismissed at the end of WriteVideoToDatabase, or when the video
     * can't be looked up.
     */
    public static SweetAlertDialog addingTheVideoProgressFromYoutube;
    /**
     * Points at the "videos" node; WriteVideoToDatabase both generates keys and writes through it.
     */
    public static DatabaseReference mVideosDatabaseReference1 ;
    /**
     * The position passed to addVideoToCategory picks the category whose id is stored with the
     * video.
     */
    public ArrayList<Category> categorySelcteList;

    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView categorySlectedImage;
        TextView categorySlectedName;
        RelativeLayout relativeLayout;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            categorySlectedImage = view.findViewById(R.id.category_Image_Items);
            categorySlectedName = view.findViewById(R.id.delete_category_name);
            relativeLayout = view.findViewById(R.id.category_select_item_relativeLayout);
            progressBar = view.findViewById(R.id.progress_bar);



        }
    }
    public CategorySelcteAdapter(ArrayList<Category> CategorySlectedList, Context context) {
        categorySelcteList = CategorySlectedList;
        this.context = context;
    }
    @Override
    public CategorySelcteAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each new holder fetches the database instance again and overwrites the static reference
        // with the same "videos" path.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_selcte_item, parent, false);
        // reference to the videos node in Firebase
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mVideosDatabaseReference1 = mFirebaseDatabase.getReference().child("videos");


        return new CategorySelcteAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final CategorySelcteAdapter.MyViewHolder holder, final int position) {
        final Category categorySlected = categorySelcteList.get(position);
        holder.categorySlectedName.setText(categorySlected.getCategoryName());
        // Both listener methods return false, so Glide still sets the image or handles the failure
        // itself; the spinner is hidden only on success and stays visible if the load fails.
        GlideApp
                .with(context)
                .load(categorySlected.getCategoryImage())
                .apply(RequestOptions.circleCropTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.categorySlectedImage);

        setUpActions(holder,position);
    }

    private void setUpActions(final MyViewHolder holder, final int position) {
        // A tap anywhere on the row's layout starts the add, using the static link held by
        // ShearActivity.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVideoToCategory(ShearActivity.linkFromYouTube, position);
            }

        });
    }

    /**
     * Adds the video of a YouTube share link to the category at the position. HomeActivity's add
     * video dialog calls it too.
     */
    public void addVideoToCategory(String linkFromYouTube, int position) {
        if(Constants.underDevelopment)
            Toast.makeText(context,"FromRelative",Toast.LENGTH_SHORT).show();
        if(getVideoKeyForShear(linkFromYouTube).equals(""))
        {
            Toast.makeText(context,context.getResources().getString(R.string.The_link_is_not_correct),Toast.LENGTH_SHORT).show();


        }
        else {
            Toast.makeText(context, "" + context.getResources().getString(R.string.add_video_inprogress), Toast.LENGTH_SHORT).show();
            // A new dialog is made on each call and replaces the static one, so later dismiss
            // calls close the latest dialog.
            addingTheVideoProgressFromYoutube = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            addingTheVideoProgressFromYoutube.setContentText(context.getResources().getString(R.string.Adding_new_Video));
          // Context must be an Activity for this cast; the dialog is not shown if that activity is
          // finishing, but the request still goes out.
          if(!((Activity) context).isFinishing())
                addingTheVideoProgressFromYoutube.show();
            // The key is extracted a second time from the same link, so it matches the one checked
            // above.
            getVideoInfoAndWriteDatabase(getVideoKeyForShear(linkFromYouTube),position);


        }
    }

    private String getVideoKeyForShear(String linkFromYouTube) {
        int n = linkFromYouTube.indexOf("https://youtu.be/");
        if(Constants.underDevelopment)
            if(n!=-1)
            Toast.makeText(context,"" + linkFromYouTube.substring(n+17),Toast.LENGTH_SHORT).show();
        if(n==-1)
            return "" ;
        else
        return linkFromYouTube.substring(n+17).split("\\?")[0];

    }
    /**
     * Fetches snippet and contentDetails from the YouTube Data API v3 videos endpoint. The write
     * happens only if parsing succeeds; on a JSON or network error the progress dialog is
     * dismissed and nothing is written.
     */
    private void getVideoInfoAndWriteDatabase(final String VideoKey, final int position) {
        // The id is URL-encoded before it goes into the query string; the developer key comes from
        // Constants.
        StringRequest stringRequest =new StringRequest(Request.Method.GET,
                Constants.YOUTUBE_VIDEOS_URL+"?id="+Uri.encode(VideoKey)+"&key="+Constants.SERVER_DEVELOPER_KEY+
                        "&part=snippet,contentDetails,statistics,status", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String videoName;
                    String videoImage;
                    String channelName;
                    String videoLength;
                    JSONObject mainObject = new JSONObject(response);
                    JSONArray items = mainObject.getJSONArray("items");

                    // An empty items array, as the API returns for an id it can't find, makes
                    // getJSONObject(0) throw, and that leads to the catch below.
                    JSONObject item = items.getJSONObject(0);
                    JSONObject snippet = item.getJSONObject("snippet");
                    JSONObject contentDetails = item.getJSONObject("contentDetails");
                    JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                    // Only the "medium" thumbnail URL is stored; if it is missing, a JSONException
                    // is thrown.
                    JSONObject medum = thumbnails.getJSONObject("medium");

                     videoName =snippet.getString("title");
                     videoImage = medum.getString("url");
                     channelName = snippet.getString("channelTitle");
                    videoLength= contentDetails.getString("duration");
                     videoLength = getVideoLength(videoLength);


                    //write the video to the database
                    WriteVideoToDatabase(videoName, videoImage, channelName, videoLength, VideoKey,position);
                } catch (JSONException e) {
                    e.printStackTrace();
                    addingTheVideoProgressFromYoutube.dismiss();
                    Toast.makeText(context,context.getResources().getString(R.string.error_message),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
                addingTheVideoProgressFromYoutube.dismiss();
            }
        }) ;
        // The request goes on the app-wide queue; Volley delivers both callbacks on the main
        // thread, so the Toasts and the dialog can be used directly there.
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);


    }


    /**
     * Turns an ISO 8601 duration into "minutes:seconds". For example, "PT4M5S" gives "4:05",
     * "PT12M30S" gives "12:30", "PT45S" gives "00:45", "PT3M" gives "3:00" and hours count as
     * minutes, so "PT1H2M3S" gives "62:03".
     */
    private String getVideoLength(String videoTime) {
       // Index walk for "PT1H2M3S": i=0, h=3, j=5, k=7, hours=1, m=4, minute=60+2=62, second comes
       // from indexes 6 to 7, which is "3", then padding gives "62:03".
       Log.d("duration",videoTime);
        String minute;
        String second;
        int i=videoTime.indexOf("PT");
        int h=videoTime.indexOf("H");
        int j=videoTime.indexOf("M");
        int k=videoTime.indexOf("S");
        // Each part may be missing; the minutes start after the hours, if there are any.
        int hours = h==-1 ? 0 : Integer.parseInt(videoTime.substring(i+2,h));
        // m is where the minutes digits start: right after "PT" when there are no hours, else
        // right after "H".
        int m = h==-1 ? i+2 : h+1;
        if(j!=-1 || h!=-1)
        {
          minute = "" + (hours*60 + (j==-1 ? 0 : Integer.parseInt(videoTime.substring(m,j))));
          // With hours but no "M", as in "PT1H5S", the seconds start at m, giving minute "60" and
          // second "5".
          second = k==-1 ? "0" : videoTime.substring(j==-1 ? m : j+1,k);

        }
        else
        {
            // No "H" or "M" means under a minute, so minutes are shown as "00"; a live stream's
            // "P0D" gives "00:00".
            minute ="00";
            second = k==-1 ? "0" : videoTime.substring(i+2,k);
        }
        Log.d("minutes",minute);
        Log.d("seconds",second);

    // Only seconds under 10 get a leading zero; minutes are never padded, except for the fixed
    // "00".
    int n=Integer.parseInt(second);
    if(n<10)
        return minute + ":"+ "0"+second ;
           else
        return minute + ":"+ second ;
    }

    /**
     * Runs only after a successful parse; position picks the category from categorySelcteList.
     */
    private void WriteVideoToDatabase(String videoName, String videoImage, String channelName, String videoTime, String VideoKey, int position) {
        // Generate a new key for the video.
        String key = mVideosDatabaseReference1.push().getKey();
        Date date =new Date();
        // Day-month-year with no padding: Date.getMonth is zero-based, so 1 is added, and getYear
        // counts from 1900, so 1900 is added back.
        String dateOfTheDayOrWeek=date.getDate()+"-"+(date.getMonth()  +1)+"-"+(date.getYear()+1900);

        //write new video data to firebase
        if(categorySelcteList.size()!=0)
        {
            Videos add_new_video = new Videos(key,videoName,videoImage,
                    categorySelcteList.get(position).getCategoryId(),
                    dateOfTheDayOrWeek,videoTime,channelName,VideoKey);

            // The success Toast and the navigation don't wait for setValue to finish.
            Toast.makeText(context, "" + context.getResources().getString(R.string.add_vidro_done), Toast.LENGTH_SHORT).show();

            mVideosDatabaseReference1.child(key)
                    .setValue(add_new_video);
            // Finishes this activity and the ones below it in the task that share its affinity,
            // then starts HomeActivity as a fresh task.
            ActivityCompat.finishAffinity((Activity) context);
           final Intent homeIntent = new Intent(context,HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(homeIntent);

        }
        // Runs on both branches, so the dialog never stays open once a parsed response arrives.
        addingTheVideoProgressFromYoutube.dismiss();


    }
    @Override
    public int getItemCount() {
        return categorySelcteList.size();
    }


}
