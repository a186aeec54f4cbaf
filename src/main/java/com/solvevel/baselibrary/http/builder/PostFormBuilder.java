/*
 * Builder for POST forms. params and any added files go to PostFormRequest, which sends a
 * url-encoded form when no file was added and a multipart form otherwise.
 */
package com.solvevel.baselibrary.http.builder;

import com.solvevel.baselibrary.http.request.PostFormRequest;
import com.solvevel.baselibrary.http.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST表单，有文件时为multipart
 *
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable
{
    /**
     * Starts empty and is never null. Each addFile appends, so one field name can carry several
     * files.
     */
    private List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build()
    {
        return new PostFormRequest(url, tag, params, headers, files).build();
    }

    public PostFormBuilder addFile(String name, String filename, File file)
    {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public static class FileInput
    {
        /**
         * Form field name of the part; filename is the file name the multipart part reports.
         */
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file)
        {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }

    @Override
    public PostFormBuilder params(Map<String, String> params)
    {
        // Replaces any params added so far, and later addParams calls write into the given map.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
