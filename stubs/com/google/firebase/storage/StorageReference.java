package com.google.firebase.storage;

import android.app.AppGlobals;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Stand-in for Firebase's StorageReference: a path in the folder of {@link FirebaseStorage}.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Copies the file's bytes under this path; the upload succeeds with the file's download URL,
     * or fails when the file can't be read.
     */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> upload = new TaskCompletionSource<>();
        File file = file();
        file.getParentFile().mkdirs();
        // The bytes are copied on the calling thread, so the returned task is already complete;
        // Firebase uploads in the background.
        try (InputStream in = AppGlobals.getInitialApplication().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            upload.setResult(new UploadTask.TaskSnapshot(Uri.parse(FirebaseStorage.urlPrefix() + Uri.encode(path)
                    + "?alt=media&token=" + UUID.randomUUID())));
        } catch (IOException e) {
            upload.setException(e);
        }
        return new UploadTask(upload.getTask());
    }

    public Task<Void> delete() {
        if (file().delete()) {
            return Tasks.forResult(null);
        }
        // A missing file fails with FileNotFoundException here; Firebase fails with a
        // StorageException for an object not found.
        return Tasks.forException(new FileNotFoundException("No file at " + path));
    }

    private File file() {
        return new File(FirebaseStorage.folder(), path);
    }
}
