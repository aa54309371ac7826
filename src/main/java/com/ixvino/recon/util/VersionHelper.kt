package com.ixvino.recon.util

object VersionHelper {
  /**
   * For checking if the current app version needs updating because the minimum version is higher than the installed version.
   *
   * @param minVersion The minimum required version, e.g. 2.0.1
   * @param currentVersion The current installed version of the app.
   *
   * @return True if current version is lower than the minimum version. False if not.
   */
  fun shouldUpdate(minVersion: String, currentVersion: String): Boolean {
    // Every part must be numeric, or toInt throws. "2.0.1-beta" fails.
    val minimumAppVersionToList = minVersion.split(".").map { it.toInt() }
    val currentVersionToList = currentVersion.split(".").map { it.toInt() }

    // We want to compare from left to right, Major -> Minor -> Patch.
    for (i in minimumAppVersionToList.indices) {
      // Min 2.0.1 against current 2.0.0 returns true at the patch part. Current 2.1.0 returns
      // false at the minor part. Missing parts in current count as 0.
      val currentPart = currentVersionToList.getOrElse(i) { 0 }
      if (currentPart < minimumAppVersionToList[i]) { // If currentVersion is less than the minimum version required, it means an update is needed.
        return true
      } else if (currentPart > minimumAppVersionToList[i]) { // if currentVersion is more than the minimum, no update is needed.
        return false
      }
    }

    // All compared parts are equal, so no update is needed. Extra parts in currentVersion are
    // ignored.
    return false
  }
}
