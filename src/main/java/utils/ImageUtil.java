/*
 * Turns a gallery Uri into a file path. File Uris give their own path, and document Uris from
 * external storage or the media provider are mapped by their document id. Any other Uri is queried
 * for its data column.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageUtil {

    /** The file path of an image that the gallery handed back as a Uri; null when unknown. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:rest"; only the part after the colon is used below.
            String[] docId = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    return Environment.getExternalStorageDirectory() + "/" + docId[1];
                case "com.android.providers.media.documents":
                    return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{docId[1]});
                default:
                    return null;
            }
        }
        return dataColumn(context, uri, null, null);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, column, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is read; the cursor closes on every path, and a null
                // cursor falls through to null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
        }
        return null;
    }
}
