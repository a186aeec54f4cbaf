/*
 * Streams the response body on the background thread to a file named destFileName inside
 * destFileDir, and returns that File as the result. Progress is posted to the main thread through
 * inProgress as a fraction from 0 to 1, together with the total length.
 */
package com.solvevel.baselibrary.http.callback;

import com.solvevel.baselibrary.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 下载文件到destFileDir/destFileName，主线程回调inProgress
 *
 */
public abstract class FileCallBack extends Callback<File>
{
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName)
    {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception
    {
        return saveFile(response);
    }

    public File saveFile(Response response) throws IOException
    {
        File dir = new File(destFileDir);
        if (!dir.exists())
        {
            // If the directory still does not exist, opening the output stream below throws and
            // the request ends in onError.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // OkHttp reports -1 here when the server sends no length.
        long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[4096];
        int len;
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try
        {
            while ((len = is.read(buf)) != -1)
            {
                fos.write(buf, 0, len);
                sum += len;
                // Progress is posted only when the whole percent changes, so at most about 101
                // posts are made however small the reads are. For example, with 10,000 bytes in
                // total, a read that brings sum to 4,096 gives 40 percent and posts 0.4096.
                if (total > 0 && (int) (sum * 100 / total) != lastPercent)
                {
                    lastPercent = (int) (sum * 100 / total);
                    postProgress(sum * 1.0f / total, total);
                }
            }
            fos.flush();
            // 长度未知时只在结束时回调
            if (total <= 0)
            {
                // With an unknown length, the total passed is the number of bytes actually
                // written.
                postProgress(1f, sum);
            }
        } finally
        {
            // An existing file with the same name has been overwritten; both streams are closed
            // even when a read or write throws.
            fos.close();
            is.close();
        }
        return file;
    }

    private void postProgress(final float progress, final long total)
    {
        OkHttpUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                inProgress(progress, total);
            }
        });
    }
}
