package com.lannovio.store.interfaces;

/**
 * Progress callbacks for one download, identified by file_bid.
 */
public interface DownloadListener {
  void downloadStarted(long file_bid);
  void updateDownloadValue(long file_bid, float dLengh, int downloadPercent);
  void downloadFinished(long file_bid);
}
