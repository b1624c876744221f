/*
 * Lets the user pick categories to delete and removes them from the online database and storage.
 * It receives the category list in an intent bundle and turns each entry after the first into an
 * unchecked CategoryDelete row, which is shown through CategoryDeletAdapter. The delete button
 * opens a confirmation dialog. On confirm, deleteCategory removes each checked category node
 * through HomeActivity's database reference. Once a removal succeeds, it deletes that category's
 * image and its loaded videos, drops the row and refreshes both this list and HomeActivity's video
 * list. The adapter and the delete button are held in static fields.
 */
package com.selrelio.khalaf.youtubecontroler.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.selrelio.khalaf.youtubecontroler.Adapter.CategoryDeletAdapter;
import com.selrelio.khalaf.youtubecontroler.Adapter.VideoAdapter;
import com.selrelio.khalaf.youtubecontroler.Modules.Category;
import com.selrelio.khalaf.youtubecontroler.Modules.CategoryDelete;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import java.util.ArrayList;

/**
 * This class is used to delete Category Form Database and Firebase Storage
 * هذا الصنف لمسح هذا الفئات مع الصور الخاصة بيا من قاعد البيانات و التخزن الأونلاين
 */
public class TheCategoryListForDeleteActivity extends AppCompatActivity {
    /**
     * The activity itself, used as the context for the adapter, dialogs and toasts.
     */
    Context context = this;
    private RecyclerView recyclerView;
    /**
     * Rows built by prepareCategoryData before the adapter is created, each starting with its
     * checkbox cleared.
     */
    private ArrayList<CategoryDelete> categoryDeleteList = new ArrayList<>();
    /**
     * Static, so it is reachable without a reference to this activity; each onCreate replaces it
     * with a new adapter.
     */
    public static CategoryDeletAdapter mCategoryDeletAdapter;
    LinearLayout linearLayout;
    ArrayList<Category> categories;
    public static ImageView categoryDeleteButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_category_list_for_delete);
      // find direct to ui widget
        findViews();
        // get the category list to the second class
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        // The caller must put a Bundle under "BUNDLE" holding the category list under "ARRAYLIST",
        // as CategoryAdapter does; with no such bundle, args is null and this line throws.
        categories = (ArrayList<Category>) args.getSerializable("ARRAYLIST");
        // prepare the list
        prepareCategoryData();
        // The adapter is built after prepareCategoryData so that it starts with the filled list.
        mCategoryDeletAdapter = new CategoryDeletAdapter(categoryDeleteList, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mCategoryDeletAdapter);
        // addItemDecoration use to put a line between items in the R.V
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mCategoryDeletAdapter.notifyDataSetChanged();

        categoryDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SweetAlertDialog deleteDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                deleteDialog.setContentText(getResources().getString(R.string.you_sure_delete_Category));
                deleteDialog.setCancelText(getResources().getString(R.string.Cancel));
                deleteDialog.setConfirmButton(getResources().getString(R.string.Yes_delete), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // deleteCategory only starts the asynchronous removals, and rows leave the
                        // list as each one completes. So this notify and the success dialog run
                        // before any removal result has arrived.
                        deleteCategory();
                        mCategoryDeletAdapter.notifyDataSetChanged();
                        deleteDialog.hide();
                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                .setContentText(getResources().getString(R.string.The_Category_deleted))
                                .show();
                    }
                }).show();

            }
        });
    }

    /**
     * delete Category from the List to database
     * حذف الفئة قواعد البيانات
     */
    private void deleteCategory() {
        // Walks a copy, so rows removed from the adapter's list by completion callbacks do not
        // change the list being looped over.
        ArrayList<CategoryDelete> categoryDeleteClone = new ArrayList<> (mCategoryDeletAdapter.categoryDeleteList);
        for (final CategoryDelete categoryDelete : categoryDeleteClone) {
            // Only rows whose checkbox is ticked are deleted; unticked rows are left alone.
            if (categoryDelete.getChickboks()) {
                // Each category is stored under its category id, and removeValue deletes that node
                // together with everything beneath it.
                HomeActivity.mCatgeoryDatabaseReference1.child(categoryDelete.getCategoryId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (Constants.underDevelopment)
                            Toast.makeText(context, "Done Delete", Toast.LENGTH_SHORT).show();
                            Log.d("Delete Catheory", "Classified has been deleted");
                            // The image and the videos are removed only after the category node is
                            // gone, and each removal is started without waiting for the others.
                            deleteCategoryImage(categoryDelete);
                            deleteCategoryVideos(categoryDelete.getCategoryId());
                            // Removes the same row object the loop captured, so the list no longer
                            // shows that category.
                            mCategoryDeletAdapter.categoryDeleteList.remove(categoryDelete);
                            HomeActivity.videoAdapter.notifyDataSetChanged();
                            mCategoryDeletAdapter.notifyDataSetChanged();
                        } else {
                            // On failure the row stays in the list and stays ticked, so the user
                            // can confirm the deletion again.
                            Log.d("Delete Ad", "Classified couldn't be deleted");
                            Toast.makeText(context, getResources().getString(R.string.could_not_deleted), Toast.LENGTH_SHORT).show();
                            if (Constants.underDevelopment) {
                                Log.d("Delete Ad", "Classified couldn't be deleted");
                                Toast.makeText(context, getResources().getString(R.string.something_want_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * delete Category Videos from database
     * حذف فديوهات تابعه لهذه الفئة
     */
    private void deleteCategoryVideos(String categoryId) {
        // Scans only VideoAdapter.videosList, the videos currently held in memory. For example, if
        // it holds three videos and two have this category id, two removeValue calls are made.
        for (int i = 0; i < VideoAdapter.videosList.size(); i++) {
            if (VideoAdapter.videosList.get(i).getCategoryId().equals(categoryId)){
                // Each video node is keyed by its video id.
                HomeActivity.mVideosDatabaseReference1.child(VideoAdapter.videosList.get(i).getVideoId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (Constants.underDevelopment)
                                Toast.makeText(context, "Done Delete", Toast.LENGTH_SHORT).show();
                            Log.d("Delete Video", "Classified has been deleted");
                        } else {
                            Log.d("Delete Ad", "Classified couldn't be deleted");
                            Toast.makeText(context, getResources().getString(R.string.could_not_deleted), Toast.LENGTH_SHORT).show();
                            if (Constants.underDevelopment) {
                                Log.d("Delete Ad", "Classified couldn't be deleted");
                                Toast.makeText(context, getResources().getString(R.string.something_want_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * delete Category image from storage
     * حذف صورة الفئة من التخزن
     */
    private void deleteCategoryImage(CategoryDelete categoryDelete) {
        // getReferenceFromUrl expects the stored image string to be a Firebase Storage URL, and
        // throws IllegalArgumentException for any other string.
        StorageReference photoRef = HomeActivity.mFirebaseStorage.getReferenceFromUrl(categoryDelete.getCategoryImage());
        // Both listeners are empty, so whether the image was deleted is not reported.
        photoRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }

    /**
     * this method to find the views form activity layout
     * هذه الدالة مخصصة للربط
     */
    private void findViews() {
        recyclerView = findViewById(R.id.videorecyclerView);
        linearLayout = findViewById(R.id.Category_List_For_Delete);
        categoryDeleteButton = findViewById(R.id.deleteButton);
    }

    /**
     * create method " prepareCategoryData" to adding data to Arraylist
     */
    private void prepareCategoryData() {
        //get all categories with it image to present them
        if (categories.size() > 0) {
            // Starts at index 1, so the first entry never becomes a row. For example, four
            // categories give three rows, for indices 1 to 3, and a single category gives none.
            for (int i = 1; i < categories.size(); i++) {
                Category category = categories.get(i);
                // The last argument is the checkbox state, so every row starts unchecked.
                CategoryDelete categoryDelete = new CategoryDelete(category.getUid(), category.getCategoryId(), category.getCategoryName(), category.getCategoryImage(), false);
                categoryDeleteList.add(categoryDelete);
            }
        }
        // The static adapter is null only if none has been created yet; in onCreate the new
        // adapter is built after this call.
        if (mCategoryDeletAdapter != null) {
            mCategoryDeletAdapter.notifyDataSetChanged();
        }
    }


}
