package io.bridalix.ltbot.http;

/**
 * Callbacks for a BinaryRequest. They run on the thread that runs the request, and none fire once
 * its cancelled flag is seen set. total may be -1 when the length is unknown.
 */
public interface DownloadListener {


    /**
     * Must be overridden to handle successful download. Called with the data once the download is
     * complete.
     *
     * @param data  Binary (byte array) data downloaded
     */
    public void onData(byte[] data);

    /**
     * Must be overriden to handle download errors
     */
    public void onError();

    /**
     * Must be overridden to handle download progress. Called as data is being downloaded.
     *
     * @param loaded    Amount of data downloaded so far
     * @param total     Total length of data that is being downloaded
     */
    public void onProgress(long loaded, long total);
}
