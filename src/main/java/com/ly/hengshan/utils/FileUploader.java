package com.ly.hengshan.utils;

import java.util.List;

/**
 * Uploads several files (local paths) in one multipart/form-data request, on the calling thread.
 * Returns the body, or "" on failure.
 */
public class FileUploader {

    public String upload(String url, List paths) {
        return UploadFileUtil.upload(url, paths, "file");
    }
}
