/*
 * Handles text shared into the app, keeps the shared link, and lists the signed-in user's video
 * categories so one can be picked. On create, it may first put the add-video pin lock on top. It
 * then reads the user id, captures the shared text, wires the list to an adapter, and attaches a
 * live Firebase query for categories owned by that id. When the query returns no categories,
 * chained dialogs ask for a name and then an image. The picked image is uploaded to storage, and a
 * category record is written under the same pushed key. That write makes the live query refresh
 * the list.
 */
package com.selrelio.khalaf.youtubecontroler.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.selrelio.khalaf.youtubecontroler.Adapter.CategorySelcteAdapter;
import com.selrelio.khalaf.youtubecontroler.Modules.Category;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;
import com.selrelio.khalaf.youtubecontroler.R;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import java.util.ArrayList;

public class ShearActivity extends AppCompatActivity {
    /**
     * Request code for the image chooser, matched again in onActivityResult.
     */
    public static final int RC_PHOTO_PICKER = 2;
    /**
     * These public static fields belong to the class rather than to any one instance.
     */
    public static SweetAlertDialog addingTheCategoryProgress = null;
    public static DatabaseReference mCatgeoryDatabaseReference1 = null;
    public static FirebaseStorage mFirebaseStorage = null;
    public static DatabaseReference mVideosDatabaseReference1 = null;
    public static String photoURL = "";
    /**
     * Text from the last ACTION_SEND share, or "" if none has been received.
     */
    public static String linkFromYouTube = "";
    /**
     * Points at the database root; the category query and listener removal both go through its
     * "catgeory" child.
     */
    private DatabaseReference mCatgeoryDatabaseReference;
    private FirebaseDatabase mFirebaseDatabase;
    String Uid;
    RecyclerView categoryRecyclerview;
    CategorySelcteAdapter categorySelcteAdapter;
    ArrayList<Category> categorySelcteList = new ArrayList<>();
    Context context = this;
    /**
     * Folder in Firebase Storage where category images are stored under their category key.
     */
    StorageReference mCategoryPhotosStorageReference;
    String receivedAction = "";
    String receivedType = "";
    /**
     * Name typed in the new-category dialog, used when the record is written after the upload.
     */
    String categoryNameVar = "";
    ProgressBar progressBar;
    /**
     * Held so that onDestroy can detach the same listener instance.
     */
    ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shear);
        // With add-video protection on, the lock screen is started on top while this activity
        // keeps setting itself up underneath.
        boolean addVideoBoolean = this.context.getSharedPreferences("UserSetting", MODE_PRIVATE).getBoolean("addVideoBoolean", false);
        if (addVideoBoolean) {
            Intent intent = new Intent(this.context, LockActivity.class);
            intent.putExtra("addVideoFromShearActivity", "Yes");
            startActivity(intent);
        }
        findViews();
        setUpActions();
        // Uid stays null if none was stored. A category upload then stores its photo but never
        // writes the category record, and says that it failed.
        this.Uid = this.context.getSharedPreferences("UserLogin", MODE_PRIVATE).getString("Uid", null);
        receiveShearIntent();
        // The adapter shares the categorySelcteList instance, so onDataChange only fills that list
        // and notifies.
        this.categorySelcteAdapter = new CategorySelcteAdapter(this.categorySelcteList, this.context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.categoryRecyclerview.setLayoutManager(mLayoutManager);
        this.categoryRecyclerview.setItemAnimator(new DefaultItemAnimator());
        this.categoryRecyclerview.setAdapter(this.categorySelcteAdapter);
        this.categorySelcteAdapter.notifyDataSetChanged();
        // References must exist before readCategoryFromDatabase, which queries through
        // mCatgeoryDatabaseReference.
        initializeFirebaseReference();
        readCategoryFromDatabase();
    }

    private void setUpActions() {
    }

    private void findViews() {
        this.categoryRecyclerview = findViewById(R.id.category_recyclerview);
        this.progressBar=findViewById(R.id.progress_bar);
    }

    /**
     * A value listener is called with the whole current result on attach and again on every change
     * to it.
     */
    private void readCategoryFromDatabase() {
        this.valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot entry) {
                // Cleared first because each callback carries the full result set, not a delta.
                ShearActivity.this.categorySelcteList.clear();
                for (DataSnapshot snapshot : entry.getChildren()) {
                    Category category = snapshot.getValue(Category.class);
                    Log.d("ImageURL", category.getCategoryImage());
                    ShearActivity.this.categorySelcteList.add(category);
                }
                if(Constants.underDevelopment)
                {
                    Toast.makeText(context, "Entry", Toast.LENGTH_SHORT).show();

                }
                Log.d("catgeorySize", "" + ShearActivity.this.categorySelcteList.size());

                // The spinner goes away on the first result, whether or not it is empty.
                progressBar.setVisibility(View.GONE);
                ShearActivity.this.categorySelcteAdapter.notifyDataSetChanged();

                if(Constants.underDevelopment)
                {
                    Toast.makeText(context, "Done", Toast.LENGTH_SHORT).show();

                }


                // No categories yet: offer to create one before a video can be added
                if (categorySelcteList.size() == 0) {
                // Runs on every callback that yields zero categories, not only the first one.
                final SweetAlertDialog needNewCategory = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                needNewCategory.setTitle(getResources().getString(R.string.need_category));
                needNewCategory.setConfirmButton(getResources().getString(R.string.Ok), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        needNewCategory.hide();
                        // A plain EditText is placed inside the dialog to take the category name.
                        final EditText editText = new EditText(context);
                        final SweetAlertDialog AddCategory = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                        AddCategory.setTitleText(context.getResources().getString(R.string.Add_Category_Name));
                        AddCategory.setCustomView(editText);
                        AddCategory.setCancelText(context.getResources().getString(R.string.Cancel));
                        AddCategory.setConfirmButton(context.getResources().getString(R.string.Add_Image), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Blank or whitespace-only names are rejected; an accepted name is
                                // stored as typed, without trimming.
                                if (!editText.getText().toString().trim().isEmpty()) {
                                    categoryNameVar = editText.getText().toString();
                                    AddCategory.hide();
                                    // Opens a chooser for local JPEG images. The pick comes back
                                    // to onActivityResult under RC_PHOTO_PICKER.
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/jpeg");
                                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Complete action using"), ShearActivity.RC_PHOTO_PICKER);
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.Please_enter_the_category_name), Toast.LENGTH_SHORT).show();

                                }


                            }
                        });
                        if (!((Activity) context).isFinishing())
                        {
                            AddCategory.show();
                        }
                    }
                });
                needNewCategory.setCancelButton(getResources().getString(R.string.Cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        needNewCategory.hide();
                    }
                });
                if (!((Activity) context).isFinishing())
                {
                    needNewCategory.show();
                }

            }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("onCancelled", "Error trying to get classified ads for  " + databaseError);
            }
        };
        // Matches only children whose "uid" equals this user's id, and keeps listening until
        // removed.
        this.mCatgeoryDatabaseReference.child("catgeory").orderByChild("uid").equalTo(this.Uid).addValueEventListener(this.valueEventListener);
    }

    /**
     * Besides the private references, this fills the static database and storage fields, which
     * onActivityResult and WriteCategoryToDatabase use.
     */
    private void initializeFirebaseReference() {
        this.mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        this.mCatgeoryDatabaseReference = this.mFirebaseDatabase.getReference();
        mVideosDatabaseReference1 = this.mFirebaseDatabase.getReference().child("videos");
        mCatgeoryDatabaseReference1 = this.mFirebaseDatabase.getReference().child("catgeory");
        this.mCategoryPhotosStorageReference = mFirebaseStorage.getReference().child("category_photos");
    }

    /**
     * Only an ACTION_SEND whose MIME type starts with "text/" is taken; any other intent leaves
     * linkFromYouTube unchanged.
     */
    private void receiveShearIntent() {
        Intent intent = getIntent();
        this.receivedAction = intent.getAction();
        this.receivedType = intent.getType();
        if (this.receivedAction != null && this.receivedAction.equals(Intent.ACTION_SEND) && this.receivedType.startsWith("text/")) {
            linkFromYouTube = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            // The progress dialog is kept in a static field so the upload callbacks and
            // WriteCategoryToDatabase can close it.
            addingTheCategoryProgress = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
            addingTheCategoryProgress.setContentText(getResources().getString(R.string.Adding_The_Category));
            if (!((Activity) this.context).isFinishing())
            {
                addingTheCategoryProgress.show();
            }
            Toast.makeText(this.context, "" + getResources().getString(R.string.add_catgeory_inprogress), Toast.LENGTH_SHORT).show();
            Uri selectedImageUri = data.getData();
            // push().getKey() makes a unique key without writing anything. For key K, the image
            // goes to category_photos/K and the record to catgeory/K.
            final String catgeoryId = mCatgeoryDatabaseReference1.push().getKey();
            this.mCategoryPhotosStorageReference.child("" + catgeoryId).putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The public URL of the stored file, which becomes the category's image link.
                    Uri downloadUrl = taskSnapshot.getDownloadUrl();
                    Log.e("catgeoryName", ShearActivity.this.getCatgeoryName(downloadUrl.toString()));
                    if (ShearActivity.this.Uid != null) {
                        Toast.makeText(ShearActivity.this.context, "" + ShearActivity.this.getResources().getString(R.string.add_catgeory_done), Toast.LENGTH_SHORT).show();
                        // The URL is also kept in a static field beside the record write.
                        ShearActivity.photoURL = downloadUrl.toString();
                        ShearActivity.this.WriteCategoryToDatabase(downloadUrl.toString(), catgeoryId);
                    } else {
                        addingTheCategoryProgress.dismiss();
                        Toast.makeText(ShearActivity.this.context, ShearActivity.this.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    addingTheCategoryProgress.dismiss();
                    Toast.makeText(ShearActivity.this.context, ShearActivity.this.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // Extracts the stored file name between the storage folder and the query string of a download URL
    public String getCatgeoryName(String url) {
        // Example: for ".../o/category_photos%2FK?alt=media&token=t", the result is "K". Both
        // markers must be present, with the token before "?alt".
        String Token = "category_photos%2F";
        return url.substring(url.indexOf(Token) + Token.length(), url.indexOf("?alt"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The categories listener goes with the screen, so that it no longer holds it.
        this.mCatgeoryDatabaseReference.child("catgeory").removeEventListener(this.valueEventListener);
    }

    /**
     * setValue replaces whatever is at catgeory/<id>. The live query then sees the new record and
     * refreshes the list.
     */
    private void WriteCategoryToDatabase(String categoryPhotoURL, String catgeoryId) {
        mCatgeoryDatabaseReference1.child(catgeoryId).setValue(new Category(this.Uid, catgeoryId, this.categoryNameVar, categoryPhotoURL));
        addingTheCategoryProgress.hide();
    }
}
