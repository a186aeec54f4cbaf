/*
 * Builds a POST Request from params and the files list gathered by PostFormBuilder. With no files
 * the body is a url-encoded form. With at least one file it is a multipart/form-data body: each
 * param as a text part, then each file as a binary part. params never go into the query string.
 */
package com.solvevel.baselibrary.http.request;

import com.solvevel.baselibrary.http.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest extends OkHttpRequest
{
    private List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<PostFormBuilder.FileInput> files)
    {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    protected Request buildRequest()
    {
        RequestBody body;
        if (files == null || files.isEmpty())
        {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    // Null values are sent as empty strings so the field is still present.
                    builder.add(entry.getKey(), value(entry.getValue()));
                }
            }
            body = builder.build();
        } else
        {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    builder.addFormDataPart(entry.getKey(), value(entry.getValue()));
                }
            }
            for (PostFormBuilder.FileInput fileInput : files)
            {
                // Every file is sent as application/octet-stream. OkHttp reads the file when it
                // writes the body, so the file must still exist when the request runs.
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), fileInput.file);
                builder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
            }
            body = builder.build();
        }
        return newBuilder().url(url).post(body).build();
    }
}
