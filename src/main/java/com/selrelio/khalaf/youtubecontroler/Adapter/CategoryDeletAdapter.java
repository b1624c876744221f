/*
 * Shows a list of CategoryDelete items, each with a checkbox, and keeps each row's checked state
 * in the item's own flag rather than in the view. Each bind and each checkbox tap scans the whole
 * list and shows the activity's static delete button when at least one item is checked, or hides
 * it when none is. The list sits in a static field, so it is shared by every instance and can be
 * reached from other classes.
 */
package com.selrelio.khalaf.youtubecontroler.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.selrelio.khalaf.youtubecontroler.Activities.TheCategoryListForDeleteActivity;
import com.selrelio.khalaf.youtubecontroler.Modules.CategoryDelete;
import com.selrelio.khalaf.youtubecontroler.Modules.GlideApp;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import java.util.ArrayList;

public class CategoryDeletAdapter extends RecyclerView.Adapter<CategoryDeletAdapter.MyViewHolder> {
    /**
     * Static, so each new adapter replaces the list for all instances; it holds the caller's own
     * list object, so toggling a flag here changes the caller's items too.
     */
    public static ArrayList<CategoryDelete> categoryDeleteList;

    Context context;
    /**
     * Holds the image, the name and the checkbox of one row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryDeleteImage;
        TextView categoryDeleteName;
        CheckBox checkTheCategory;

        public MyViewHolder(View view) {
            super(view);
            categoryDeleteImage = view.findViewById(R.id.category_Image_Items);
            categoryDeleteName = view.findViewById(R.id.delete_category_name);
            checkTheCategory= view.findViewById(R.id.DeleteCheckBox);
        }
    }
    public CategoryDeletAdapter(ArrayList<CategoryDelete> CategoryDeleteList, Context context) {
        categoryDeleteList = CategoryDeleteList;
        this.context = context;
    }
    @Override
    public CategoryDeletAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_category_delete_list, parent, false);
        return new CategoryDeletAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final CategoryDeletAdapter.MyViewHolder holder, final int position) {
        // The checkbox state is read from the item's flag, so a recycled holder never keeps the
        // previous row's tick.
        CategoryDelete categoryDelete = categoryDeleteList.get(position);
        holder.categoryDeleteName.setText(categoryDelete.getCategoryName());
        holder.checkTheCategory.setChecked(categoryDeleteList.get(position).getChickboks());

        // A row whose uid equals ADD_CATGEORY_CONSTANT shows a local drawable; every other row
        // loads its image through Glide, cropped to a circle.
        if (categoryDelete.getUid().equals(Constants.ADD_CATGEORY_CONSTANT)) {
            holder.categoryDeleteImage.setImageResource(R.drawable.ic_add_new_category);
        }
        else{
            GlideApp
                    .with(context)
                    .load(categoryDelete.getCategoryImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.categoryDeleteImage);
        }
        // If any item is checked, check becomes true; for flags false, true, false the button is
        // VISIBLE, and for all false it is GONE.
        boolean check= false;
        for (int j = 0; j < categoryDeleteList.size(); j++) {

            if(categoryDeleteList.get(j).getChickboks())
            {
                check =true;
            }
        }
        if(check)
        {
            // Needs TheCategoryListForDeleteActivity.categoryDeleteButton to be assigned before
            // any row binds.
            TheCategoryListForDeleteActivity.categoryDeleteButton.setVisibility(View.VISIBLE);

        }
        else{
            TheCategoryListForDeleteActivity.categoryDeleteButton.setVisibility(View.GONE);
        }

    setUpActions(holder,position);
    }

    /**
     * Sets a new listener on each bind, and that listener keeps the position it was bound with.
     */
    private void setUpActions(final MyViewHolder holder, final int position) {

        holder.checkTheCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Flips the flag of the tapped item only; other items keep their state.
                 if (categoryDeleteList.get(position).getChickboks())
                {
                    categoryDeleteList.get(position).setChickboks(false);
                }
                else
                {
                        categoryDeleteList.get(position).setChickboks(true);
                }
                 // Rebinding every row also reruns the scan in onBindViewHolder, so the button
                 // state follows from either pass.
                 notifyDataSetChanged();
                boolean check= false;
                for (int j = 0; j < categoryDeleteList.size(); j++) {

                    if(categoryDeleteList.get(j).getChickboks())
                    {
                        check =true;
                    }
                }
                if(check)
                {
                    TheCategoryListForDeleteActivity.categoryDeleteButton.setVisibility(View.VISIBLE);

                }
                else{
                    TheCategoryListForDeleteActivity.categoryDeleteButton.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }

        });

    }

    /**
     * One row per item, and no extra rows.
     */
    @Override
    public int getItemCount() {
        return categoryDeleteList.size();
    }
}
