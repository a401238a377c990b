// Stand-in for Glide's stream fetcher of local URIs, under its own name: the project's
// LocalUriFetcher over ContentResolver.openInputStream.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StreamLocalUriFetcher extends LocalUriFetcher<InputStream> {
    public StreamLocalUriFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    protected InputStream loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Glide's version opens contact photo URIs through ContactsContract; here every URI goes
        // straight to openInputStream.
        InputStream stream = contentResolver.openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException("No stream for " + uri);
        }
        return stream;
    }

    @Override
    protected void close(InputStream data) throws IOException {
        data.close();
    }
}
