/*
 * A RecyclerView adapter that shows categories as round items, with one extra footer row holding a
 * loading spinner after the last category. An item whose uid equals ADD_CATGEORY_CONSTANT shows
 * the logo. Tapping it opens a menu that either asks for a new category name and then opens an
 * image picker, or opens TheCategoryListForDeleteActivity with the whole list. Tapping any other
 * item either starts LockActivity, when the category lock setting is on, or stores the tapped
 * position and category id in static fields. Binding the selected item calls
 * readVideosFromDatabase, which keeps HomeActivity.videosList filled with that category's videos
 * from the "videos" node. The list, the selection and the active listener are static, so they are
 * shared with other classes.
 */
package com.selrelio.khalaf.youtubecontroler.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.TheCategoryListForDeleteActivity;
import com.selrelio.khalaf.youtubecontroler.Modules.Category;
import com.selrelio.khalaf.youtubecontroler.Modules.GlideApp;
import com.selrelio.khalaf.youtubecontroler.Modules.Videos;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import java.util.ArrayList;

/**
 * this class  responsible to display Category to user in  HomeActivity RecycleView
 */

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private static final int REQUEST_CODE_ENABLE = 11;
    /**
     * Request code for the image picker; its result is delivered to the activity passed in as
     * context.
     */
    private static final int RC_PHOTO_PICKER = 2;
    /**
     * Static and replaced by every constructor call; setSelectValue reads it too.
     */
    private static ArrayList<Category> categoryList;
    /**
     * Differs from the default view type 0 returned by super.getItemViewType, which marks ordinary
     * category rows.
     */
    private static final int FOOTER_VIEW = 1;
    Context context;
    ImageView categoryImage;
    Button addNewCategory;
    EditText categoryName;
    /**
     * Position of the highlighted item. It starts at 1, so on the first bind position 1 is
     * highlighted and its videos are read.
     */
    public static int select = 1;
    /**
     * The category id that readVideosFromDatabase filters on, read at the moment of the call.
     */
    public static String categoryId = "";
    /**
     * Holds the database root, and queries go to its "videos" child.
     */
    public static DatabaseReference mVideosDatabaseReference ;
    /**
     * Static, so only one videos listener is attached at a time across adapter instances;
     * readVideosFromDatabase removes it before attaching the next one.
     */
    public static ValueEventListener valueEventListener;
    private FirebaseDatabase mFirebaseDatabase;
    public static boolean isVisble;
    /**
     * Set when the add dialog is confirmed with a non-blank name, just before the image picker
     * opens.
     */
    public static String categoryNameVar = "";
    private String Uid;
    public CategoryAdapter(ArrayList<Category> categoryList, Context context) {
        CategoryAdapter.categoryList = categoryList;
        this.context = context;
        initializeFirebaseReference();
        SharedPreferences prefs = context.getSharedPreferences("UserLogin", Context.MODE_PRIVATE);
        // Null when no "Uid" is stored in the "UserLogin" preferences.
        Uid = prefs.getString("Uid", null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the position one past the last category reports FOOTER_VIEW; every other position
        // gets a category layout.
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_items, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // Footer positions never reach here, so position is always a valid index into
            // categoryList.
            final Category category = categoryList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.categoryNameSpace.setText(category.getCategoryName());
            // Names longer than seven characters are cut. For example, "Cartoons!" (nine
            // characters) is shown as "Cartoon ...".
            if (category.getCategoryName().length()>7){
                myViewHolder.categoryNameSpace.setText(category.getCategoryName().substring(0,7)+" ...");
            }
            if (category.getUid().equals(Constants.ADD_CATGEORY_CONSTANT)) {
                myViewHolder.categoryImage.setImageResource(R.drawable.logo);
                myViewHolder.progressBar.setVisibility(View.GONE);
            } else {
                // Images are loaded with a circle crop. The progress bar is hidden only when the
                // image is ready; on failure it stays visible. Returning false from both callbacks
                // lets Glide go on with its own handling.
                GlideApp.with(context).load(category.getCategoryImage()).apply(RequestOptions.circleCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ((MyViewHolder) holder).progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(myViewHolder.categoryImage);
            }
            myViewHolder.Category_Item_RelativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (category.getUid().equals(Constants.ADD_CATGEORY_CONSTANT)) {
                        // The menu is anchored to the tapped item.
                        PopupMenu popup = new PopupMenu(context, ((MyViewHolder) holder).Category_Item_RelativeLayout);
                        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    case R.id.one: {
                                        final EditText editText = new EditText(context);
                                        final SweetAlertDialog AddCategory = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                                        AddCategory.setTitleText(context.getResources().getString(R.string.Add_Category_Name));
                                        AddCategory.setCustomView(editText);
                                        AddCategory.setCancelText(context.getResources().getString(R.string.Cancel));
                                        AddCategory.setConfirmButton(context.getResources().getString(R.string.Add_Image), new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Blank or whitespace-only names are rejected, but
                                                // the stored name keeps its untrimmed text. For
                                                // example, "  News " is stored with its spaces.
                                                if(!editText.getText().toString().trim().isEmpty()){
                                                    categoryNameVar = editText.getText().toString();
                                                    AddCategory.hide();
                                                    // Hides the player before leaving for the picker.
                                                    HomeActivity.youtubePlayerLinearLayout.setVisibility(View.GONE);
                                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                                    // Restricts the picker to JPEG images, and
                                                    // EXTRA_LOCAL_ONLY asks for content already on the
                                                    // device.
                                                    intent.setType("image/jpeg");
                                                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                                                    ((Activity) context).startActivityForResult(Intent.createChooser(intent,"Complete action using"),RC_PHOTO_PICKER);
                                                }
                                                else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.Please_enter_the_category_name), Toast.LENGTH_SHORT).show();
                                                }                                           }
                                        });
                                        // Showing a dialog on a finishing activity throws a window
                                        // token error, so the dialog is skipped in that case.
                                        if (!((Activity) context).isFinishing()) {
                                            AddCategory.show();
                                        }
                                    }
                                    break;
                                    case R.id.two: {
                                        Intent activityIntent = new Intent(context, TheCategoryListForDeleteActivity.class);
                                        Bundle args = new Bundle();
                                        // The whole list is serialized, and the delete screen
                                        // drops its first entry before building rows.
                                        args.putSerializable("ARRAYLIST", categoryList);
                                        activityIntent.putExtra("BUNDLE",args);
                                        ((Activity) context).startActivity(activityIntent);
                                    }
                                    break;
                                }
                                // Reports every menu click as handled, including ids matched by
                                // neither case.
                                return true;
                            }
                        });
                        if (!((Activity) context).isFinishing()) {
                            popup.show();
                        }
                    }
                    else {
                        VideoAdapter.entry = false;
                        SharedPreferences prefs
                                = context.getSharedPreferences("UserSetting", Context.MODE_PRIVATE);
                        // The lock setting comes from the "UserSetting" preferences and is off by
                        // default.
                        boolean theCategoryLock = prefs.getBoolean("changeCatgeoryBoolean", false);
                        HomeActivity.youtubePlayerLinearLayout.setVisibility(View.GONE);
                        if (theCategoryLock) {
                            Intent pinCodeCategory = new Intent(context, LockActivity.class);
                            pinCodeCategory.putExtra("pinCodeFromChangeCategory", "Yes");
                            // The position travels as a string. For example, position 3 is passed
                            // as "3".
                            pinCodeCategory.putExtra("position", ""+position);
                            context.startActivity(pinCodeCategory);
                        } else {
                            // The selection is stored before the read, so readVideosFromDatabase
                            // queries the tapped category.
                            select = position;
                            categoryId = categoryList.get(position).getCategoryId();
                            // read videos base on category Items
                            readVideosFromDatabase();
                            HomeActivity.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Every bind of the selected row reattaches the videos listener. After a tap, the
            // click handler reads videos once, and a rebind of the selected row reads them again.
            if (position == select) {
                if (Constants.underDevelopment)
                Toast.makeText(context, "notify", Toast.LENGTH_SHORT).show();
                myViewHolder.Category_Item_RelativeLayout.setBackground(context.getResources().getDrawable(R.drawable.circleshape));
                categoryId = categoryList.get(position).getCategoryId();
                // read videos base on category Items
                readVideosFromDatabase();
                HomeActivity.videoAdapter.notifyDataSetChanged();
            } else {

                myViewHolder.Category_Item_RelativeLayout.setBackground(context.getResources().getDrawable(R.drawable.circleshapeforselected));
            }

             // The add item shows no name label.
             if (categoryList.get(position).getUid().equals(Constants.ADD_CATGEORY_CONSTANT)) {
                myViewHolder.categoryNameSpace.setVisibility(View.GONE);
            } else {
                    myViewHolder.categoryNameSpace.setVisibility(View.VISIBLE);
            }
            
    }
        else if (holder instanceof FooterViewHolder) {
            // Keeps the last bound footer holder for getFooterView; it stays null until the footer
            // row has been bound.
            fh = (FooterViewHolder) holder;
        }
    }

    /**
     * this method to initialize firebase database instance
     * هذه الدالة لتهيئة مكان تخزن البيانات على الأونلاين
     */
    private void initializeFirebaseReference(){
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mVideosDatabaseReference = mFirebaseDatabase.getReference();
    }

    /**
     * Changes the selection without reading videos or notifying any adapter. categoryList must
     * already be set and selectValue must be in range, or this throws. For example,
     * setSelectValue(2) stores the third category's id.
     */
    public static void setSelectValue (int selectValue) {
        select = selectValue;
        categoryId = categoryList.get(selectValue).getCategoryId();
    }

    /**
     * this method to read videos from firebase database
     * منشئ لأجل قراءة فديوهات من قاعد البيانات على الأونلاين
     */
    private void readVideosFromDatabase(){
        // The listener of the category read before is removed, so that only one fills the list.
        if (valueEventListener != null)
            mVideosDatabaseReference.child("videos").removeEventListener(valueEventListener);
        // The same listener fires once with the current query result and again on each change,
        // until the next call removes it.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                {
                    //clear the Arraylist to add video list
                    HomeActivity.videosList.clear();
                    // The query keeps only videos whose categoryId matches, so every child here
                    // belongs to the selected category. The list is cleared first, so it mirrors
                    // the latest result rather than adding to it.
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        Videos videos = d.getValue(Videos.class);
                        HomeActivity.videosList.add(videos);
                    }
                    // An empty result hides the video list and shows the placeholder image and
                    // text in its place.
                    if (HomeActivity.videosList.size() == 0) {
                        HomeActivity.videorecyclerView.setVisibility(View.GONE);
                        HomeActivity.noVideo.setVisibility(View.VISIBLE);
                        HomeActivity.noVideoText.setVisibility(View.VISIBLE);
                    }
                    else {
                        HomeActivity.videorecyclerView.setVisibility(View.VISIBLE);
                        HomeActivity.noVideo.setVisibility(View.GONE);
                        HomeActivity.noVideoText.setVisibility(View.GONE);
                    }
                    Log.d("catgeorySize", HomeActivity.videosList.size() + "");
                    HomeActivity.videoAdapter.notifyDataSetChanged();
                    // The footer may not have been bound yet, so it is checked for null before the
                    // spinner is hidden.
                    if (HomeActivity.videoAdapter.getFooterView() != null)
                        HomeActivity.videoAdapter.getFooterView().getLoading().setVisibility(View.GONE);
                    if (Constants.underDevelopment)
                    Toast.makeText(context, "Done", Toast.LENGTH_SHORT).show();
                }
            }

            // On cancel, only the spinner is hidden; the video list keeps its previous contents.
            @Override
            public void onCancelled(DatabaseError error) {
                Log.d("onCancelled", "Error trying to get classified ads for  " + error );
                if (HomeActivity.videoAdapter.getFooterView() != null)
                    HomeActivity.videoAdapter.getFooterView().getLoading().setVisibility(View.GONE);
            }
        };
        // categoryId is read at call time. addValueEventListener fires once with the current data
        // and again on every change, until the next call removes it.
        mVideosDatabaseReference.child("videos").orderByChild("categoryId").equalTo(categoryId).addValueEventListener(valueEventListener);
    }
    FooterViewHolder fh;

    public FooterViewHolder getFooterView() {
        return fh;
    }

    @Override
    public int getItemViewType(int position) {
        // With five categories, positions 0 to 4 are category items and position 5 is the footer.
        if (position == categoryList.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts one more than the list for the footer, so an empty list still shows the footer
        // alone.
        return categoryList.size() + 1;
    }


    /**
     * this class to create the R.V items pattern
     * هذا الكلاس مخصص ليصميم الشكل الذي رح يفعل الفئة بهي
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryImage;
        RelativeLayout Category_Item_RelativeLayout;
        ProgressBar progressBar;
        ImageView deleteCategoryImage;
        TextView categoryNameSpace;
        public MyViewHolder(View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.category_Items);
            Category_Item_RelativeLayout = itemView.findViewById(R.id.CategoryItemLayout);
            progressBar = itemView.findViewById(R.id.progress_bar);
            categoryNameSpace = itemView.findViewById(R.id.Category_Name_Space);
        }
    }

    /**
     * this class is used to display loading animation in RV when loading data
     * هذا الكلاس يستخدم لعرض انمشين لتحميل البيانات
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar loading;
        private View view;
        public FooterViewHolder (View v) {
            super(v);

            loading = v.findViewById(R.id.loading);
            // Tints the spinner with the primary color.
            loading.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            view = v;
            // The listener does nothing, but it makes the footer clickable, so taps on it are
            // consumed without any action.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        public ProgressBar getLoading() {
            return loading;
        }

        /**
         * Replaces only the stored reference; the spinner in the inflated layout is not changed.
         */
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
}
