package com.lannovio.store.interfaces;

/**
 * Progress callbacks for one download, identified by its book id.
 */
public interface DownloadListener {
  void downloadStarted(long bookId);
  void updateDownloadValue(long bookId, float progress, int queueCount);
  void downloadFinished(long bookId);
}
