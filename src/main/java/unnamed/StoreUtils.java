/*
 * Static helpers for the store screens: fetching cover and banner images into the app cache
 * directory, turning server book and review objects into model objects, formatting sizes and
 * numbers, picking image sizes from display metrics, checking the network, and remembering a
 * screen to return to after the no-connection screen. showNoInternetScreen and restoreLastScreen
 * share the static lastActivity and lastExtras fields, so the first must run before the second can
 * restore anything. Methods that read display metrics cast their context to Activity and throw
 * ClassCastException for any other Context.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lannovio.R;
import com.lannovio.store.NoInternetActivity;
import com.lannovio.store.SplashActivity;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.Review;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;

public final class StoreUtils
   {
   /**
    * Prints at most two decimals and drops trailing zeros, as formatSize needs: 1536 bytes prints
    * 1.5.
    */
   private static final DecimalFormat decimalFormat            = new DecimalFormat("#.##");
   /**
    * This field and lastActivity are written only by showNoInternetScreen and read by
    * restoreLastScreen; no method here clears them.
    */
   private static Bundle              lastExtras               = null;
   private static Activity            lastActivity             = null;

   /**
    * Returns a file Uri for cacheDir/<bookId><densityResource>.jpg, downloading the file first
    * when it is missing and a network is up; returns null without a network or when the download
    * fails.
    */
   public static Uri getCoverImageUri(final long bookId, final Context context, final String densityResource)
      {
      Uri uri = null;

      final File imageFile = new File(context.getCacheDir(), bookId + densityResource + ".jpg");
      if (imageFile.exists())
         {
         uri = Uri.parse(imageFile.toString());
         }
      else
         {
         final boolean networkAvailable = StoreUtils.isNetworkAvailable(context);
         try
            {
            if (networkAvailable)
               {
               // Example: bookId 42 with suffix "-n" fetches coverImages/42-n.jpg and saves it as
               // 42-n.jpg, so the cache name matches the server name.
               final URL url = new URL(BookStoreConfig.storeUrl + "/coverImages/" + bookId + densityResource + ".jpg");

               final InputStream is = url.openConnection().getInputStream();
               // The file is opened with append false, so a leftover file is overwritten, and only
               // once the connection has returned its stream.
               final FileOutputStream fos = new FileOutputStream(imageFile, false);

               byte[] temp = new byte[4096];
               while (true)
                  {
                  int c = is.read(temp);
                  // read returns -1 at the end of the stream and never 0 for a non-empty buffer,
                  // so the loop ends only at the end.
                  if (c <= 0)
                     break;
                  fos.write(temp, 0, c);
                  }
               is.close();
               fos.close();

               // read the image
               uri = Uri.parse(imageFile.toString());
               }
            }
         catch (Exception e)
            {
            // A cover cut off mid-download is not kept as if it were whole.
            imageFile.delete();
            }
         }

      return uri;
      }

   /**
    * Same cache-or-download flow as getCoverImageUri for a banner named fileName under banners/,
    * with one more gate: it proceeds only when external storage is mounted read-write, and
    * otherwise returns null even when the file is already cached.
    */
   public static Uri getBannerUri(final String fileName, final Context context)
      {
      Uri uri = null;

      final String state = Environment.getExternalStorageState();
      boolean mExternalStorageAvailable = false;
      boolean mExternalStorageWriteable = false;
      if (Environment.MEDIA_MOUNTED.equals(state))
         {
         // We can read and write the media
         mExternalStorageAvailable = mExternalStorageWriteable = true;
         }
      else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
         {
         // We can only read the media
         mExternalStorageAvailable = true;
         mExternalStorageWriteable = false;
         }
      else
         {
         // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
         mExternalStorageAvailable = mExternalStorageWriteable = false;
         }

      if (mExternalStorageAvailable && mExternalStorageWriteable)
         {
         final File imageFile = new File(context.getCacheDir(), fileName);
         if (imageFile.exists())
            {
            uri = Uri.parse(imageFile.toString());
            }
         else
            {
            final boolean networkAvailable = StoreUtils.isNetworkAvailable(context);
            try
               {
               if (networkAvailable)
                  {
                  final URL url = new URL(BookStoreConfig.storeUrl + "/banners/" + fileName);

                  final InputStream is = url.openConnection().getInputStream();
                  final FileOutputStream fos = new FileOutputStream(imageFile, false);

                  byte[] temp = new byte[4096];
                  while (true)
                     {
                     int c = is.read(temp);
                     if (c <= 0)
                        break;
                     fos.write(temp, 0, c);
                     }
                  is.close();
                  fos.close();

                  // read the image
                  uri = Uri.parse(imageFile.toString());
                  }
               }
            catch (Exception e)
               {
               // A banner cut off mid-download is not kept as if it were whole.
               imageFile.delete();
               }
            }
         }
      return uri;
      }

   /**
    * Copies a server book into the model, replacing each null string with "", a null size with 0
    * and a null price with "0"; the price goes into the rights field, and hit is reset to 0.
    */
   public static Book convertBook(final com.lannovio.communication.object.Book s)
      {
      final Book book = new Book();

      book.setTitle(s.title == null ? "" : s.title);
      book.setAuthors(s.authors == null ? "" : s.authors);
      book.setCategories(s.categories == null ? "" : s.categories);
      book.setLanguage(s.language == null ? "" : s.language);
      book.setOwner(s.owner == null ? "" : s.owner);
      book.setPublishers(s.publishers == null ? "" : s.publishers);
      book.setRelatedBooks(s.relatedBooks == null ? "" : s.relatedBooks);

      // the rate is a half-precision float packed into a short
      String rateStr;
      if (s.rate == null)
         rateStr = "0";
      else
         {
         short h = s.rate;

         // The masks split the IEEE 754 half: 1023 keeps the 10 mantissa bits, 31744 the 5
         // exponent bits, and 32768 the sign, which the shift by 16 moves to bit 31 of the float.
         int mant = h & 1023;
         int exp = h & 31744;
         float res;
         // An all-ones exponent means infinity or NaN and maps to the float's all-ones exponent,
         // keeping the mantissa.
         if (exp == 31744)
            {
            exp = 261120;
            res = Float.intBitsToFloat((exp | mant) << 13 | (h & 32768) << 16);
            }
         else if (exp != 0)
            {
            // Rebiases the exponent from 15 to 127 while it still sits at bit 10; the final shift
            // by 13 moves it to bit 23. Example: 0x3C00 has exp 15360 and mant 0, and 15360 +
            // 114688 = 130048, which shifted gives 0x3F800000, that is 1.0f.
            exp += 114688;
            res = Float.intBitsToFloat((exp | mant) << 13 | (h & 32768) << 16);
            }
         else
            {
            // A zero exponent with a nonzero mantissa is a subnormal half: the mantissa is shifted
            // left until its leading bit reaches bit 10, lowering the exponent one step per shift,
            // and that bit is then dropped because normal floats keep it implicit. A zero mantissa
            // leaves exp at 0, giving a signed zero.
            if (mant != 0)
               {
               exp = 115712;
               do
                  {
                  mant <<= 1;
                  exp -= 1024;
                  }
               while ((mant & 1024) == 0);
               mant &= 1023;
               }
            res = Float.intBitsToFloat((exp | mant) << 13 | (h & 32768) << 16);
            }
         // The float reaches the model as text, such as "4.5"; a null rate becomes "0".
         rateStr = Float.toString(res);
         }
      book.setRate(rateStr);

      book.setSize(s.size == null ? 0 : s.size);
      book.setDescription(s.description == null ? "" : s.description);
      book.setRights(s.price == null ? "0" : s.price);
      book.setHit(0);
      book.setId(s.id);

      return book;
      }

   /**
    * Copies a server review into the model with null text as "" and null ratings as 0; the two
    * partial rates are narrowed to short and the overall rate to float.
    */
   public static Review convertReview(final com.lannovio.communication.object.Review s)
      {
      // the rates and comments
      final Review review = new Review();
      review.setId(s.id);
      review.setComment(s.comment == null ? "" : s.comment);
      review.setMrate(s.mrate == null ? 0 : s.mrate.shortValue());
      review.setPrate(s.prate == null ? 0 : s.prate.shortValue());
      review.setUserName(s.userName == null ? "" : s.userName);
      review.setName(s.name == null ? "" : s.name);
      review.setRate(s.rate == null ? 0.0f : s.rate.floatValue());
      return review;
      }

   /**
    * Adds a loaded page to an adapter's list on the UI thread, where its view reads the list; the
    * notice that the list changed is posted after it. context must be an Activity.
    */
   public static void addOnUiThread(final Context context, final List list, final List page)
      {
      ((Activity) context).runOnUiThread(new Runnable()
         {
         @Override
         public void run()
            {
            list.addAll(page);
            }
         });
      }

   /**
    * Picks the largest binary unit the size reaches, each 1024 times the last, and prints at most
    * two decimals: 500 gives "500B", 1536 gives "1.5KB", 3221225472 gives "3GB". Sizes from 1024
    * GB up are shown in TB.
    */
   public static String formatSize(long bookSize)
      {
      if (bookSize < 1024l)
         return bookSize + "B";
      if (bookSize < (1024l * 1024l))
         return (decimalFormat.format(bookSize / (1024d))) + "KB";
      if (bookSize < (1024l * 1024l * 1024l))
         return (decimalFormat.format(bookSize / (1024d * 1024d))) + "MB";
      if (bookSize < (1024l * 1024l * 1024l * 1024l))
         return (decimalFormat.format(bookSize / (1024d * 1024d * 1024d))) + "GB";
      return (decimalFormat.format(bookSize / (1024d * 1024d * 1024d * 1024d))) + "TB";
      }

   /**
    * Builds "label:value" lines from localized labels in the order title, category, authors,
    * publishers, owner, description, leaving out null or empty fields. Title and owner end with a
    * blank line and the description with nothing; a book with every field empty gives "".
    */
   public static String describeBook(final Book book, final Context context)
      {
      String titleTxt = context.getResources().getString(R.string.title);
      String authorsTxt = context.getResources().getString(R.string.authors);
      String publishersTxt = context.getResources().getString(R.string.publishers);
      String ownerTxt = context.getResources().getString(R.string.owner);
      String categoryTxt = context.getResources().getString(R.string.category);
      String descriptionTxt = context.getResources().getString(R.string.description);

      StringBuilder sb = new StringBuilder();
      if (book.getTitle() != null && !book.getTitle().equals(""))
         {
         sb.append(titleTxt).append(":").append(book.getTitle()).append("\r\n\r\n");
         }

      if (book.getCategories() != null && !book.getCategories().equals(""))
         {
         sb.append(categoryTxt).append(":").append(book.getCategories()).append("\r\n");
         }

      if (book.getAuthors() != null && !book.getAuthors().equals(""))
         {
         sb.append(authorsTxt).append(":").append(book.getAuthors()).append("\r\n");
         }

      if (book.getPublishers() != null && !book.getPublishers().equals(""))
         {
         sb.append(publishersTxt).append(":").append(book.getPublishers()).append("\r\n");
         }

      if (book.getOwner() != null && !book.getOwner().equals(""))
         {
         sb.append(ownerTxt).append(":").append(book.getOwner()).append("\r\n\r\n");
         }

      if (book.getDescription() != null && !book.getDescription().equals(""))
         {
         sb.append(descriptionTxt).append(":").append(book.getDescription());
         }

      return sb.toString();
      }

   /**
    * Puts a comma before every third character counted from the right by copying backwards and
    * reversing: "1234567" is built as "765,432,1" and reversed to "1,234,567". No comma goes in
    * front of the first character, so "123" stays "123"; null gives "0" and "" gives "". Every
    * character counts, digit or not.
    */
   public static String addThousandsSeparators(String s)
      {
      if (s == null)
         {
         return "0";
         }
      StringBuilder sb = new StringBuilder();

      int count = 0;
      for (int i = s.length() - 1; i >= 0; i--)
         {
         sb.append(s.charAt(i));
         count++;
         if (count % 3 == 0 && i != 0)
            {
            sb.append(",");
            }
         }
      sb.reverse();
      return sb.toString();
      }

   /**
    * Starts NoInternetActivity only when no reported task has it as its top activity, so repeated
    * calls do not stack copies, and in that case first saves activity and extras for
    * restoreLastScreen. When a copy is already on top, the saved values keep their old contents.
    */
   public static void showNoInternetScreen(final Context context, final Activity activity, final Bundle extras)
      {
      boolean exists = false;

      final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      // Integer.MAX_VALUE asks for as many tasks as the platform will report.
      final List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(Integer.MAX_VALUE);
      for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList)
         {
         // Matched against the component's string form, ignoring case.
         if (runningTaskInfo.topActivity.toString().equalsIgnoreCase("ComponentInfo{com.lannovio/com.lannovio.store.NoInternetActivity}"))
            {
            exists = true;
            break;
            }
         }

      if (!exists)
         {
         StoreUtils.lastActivity = activity;
         StoreUtils.lastExtras = extras;
         context.startActivity(new Intent(context, NoInternetActivity.class));
         }
      }

   /**
    * Returns true only for an active Wi-Fi network that is connected or connecting, or an active
    * mobile network that is also not roaming; any other network type, a missing connectivity
    * service or no active network gives false.
    */
   public static boolean isNetworkAvailable(final Context context)
      {
      // check network
      final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null)
         return false;

      final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetworkInfo == null)
         return false;

      final int networkType = activeNetworkInfo.getType();

      if (networkType == ConnectivityManager.TYPE_WIFI)
         {
         // a wireless network is active
         return activeNetworkInfo.isConnectedOrConnecting();
         }
      else if (networkType == ConnectivityManager.TYPE_MOBILE)
         {
         // non-roaming mobile data network is active
         return !activeNetworkInfo.isRoaming() && activeNetworkInfo.isConnectedOrConnecting();
         }

      // there is no available network
      return false;
      }

   /**
    * Hashes the member id as 8 big-endian bytes, ByteBuffer's default order, followed by the
    * device id's bytes in the platform default charset, giving a 16-byte MD5 digest. A null
    * memberId or deviceId throws NullPointerException.
    */
   public static byte[] md5Key(Long memberId, String deviceId) throws NoSuchAlgorithmException, UnsupportedEncodingException
      {
      byte[] first = ByteBuffer.allocate(8).putLong(memberId).array();
      byte[] second = deviceId.getBytes();

      byte[] combined = ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();

      MessageDigest digest = MessageDigest.getInstance("MD5");
      final byte[] digestValue = digest.digest(combined);
      return digestValue;
      }

   public static String getAndroidId(Context context)
      {
      return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      }

   public static int getDialogHeight(final Context context)
      {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

      // Takes 60 percent of the display height, rounded: 1280 pixels gives 768.
      return (int) Math.round(displayMetrics.heightPixels * 0.60d);
      }

   public static int getThumbnailSize(Context context)
      {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      final Activity activity = (Activity) context;
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int h = displayMetrics.heightPixels;
      final int w = displayMetrics.widthPixels;
      // Takes a quarter of the larger dimension by integer division: 720x1280 gives 320.
      return Math.max(h / 4, w / 4);
      }

   public static int[] getThumbnailDimensions(Context context)
      {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      final Activity activity = (Activity) context;
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int h = displayMetrics.heightPixels;
      final int w = displayMetrics.widthPixels;

      final int maxSize = Math.max(w, h);
      final int minSize = Math.min(w, h);

      // Scales the longer side to a third and the shorter by the same ratio, keeping the aspect.
      // Example: 720x1280 gives newMax 426, ratio 426/1280 and newMin round(239.6) = 240, so {426,
      // 240}. The first element is the longer side, whichever axis that is.
      int newMax = maxSize / 3;
      final double ratio = newMax / (double) maxSize;
      int newMin = (int) Math.round(minSize * ratio);

      return new int[]
         { newMax, newMin };
      }

   public static int[] getCoverDensitySize(Context context)
      {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      final Activity activity = (Activity) context;
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int h = displayMetrics.heightPixels;
      final int w = displayMetrics.widthPixels;

      final int WIDTH = w / 4;
      final int HEIGHT = h / 3;

      int width, height;
      // Picks the largest 3:4 size that fits in a quarter of the width and a third of the height;
      // both must fit. Example: 720x1280 gives 180 and 426, which fails 240x320 on width and
      // yields 180x240. Anything below 90x120 falls to 60x80.
      if (WIDTH >= 240 && HEIGHT >= 320)
         {
         width = 240;
         height = 320;
         }
      else if (WIDTH >= 180 && HEIGHT >= 240)
         {
         width = 180;
         height = 240;
         }
      else if (WIDTH >= 120 && HEIGHT >= 160)
         {
         width = 120;
         height = 160;
         }
      else if (WIDTH >= 90 && HEIGHT >= 120)
         {
         width = 90;
         height = 120;
         }
      else
         {
         width = 60;
         height = 80;
         }

      return new int[]
         { width, height };
      }

   /**
    * Uses the same tiers and screen fractions as getCoverDensitySize, so both return the same size
    * for a display.
    */
   public static int[] getThumbDensitySize(Context context)
      {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      final Activity activity = (Activity) context;
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int h = displayMetrics.heightPixels;
      final int w = displayMetrics.widthPixels;

      final int WIDTH = w / 4;
      final int HEIGHT = h / 3;

      int width, height;
      if (WIDTH >= 240 && HEIGHT >= 320)
         {
         // 240x320
         width = 240;
         height = 320;
         }
      else if (WIDTH >= 180 && HEIGHT >= 240)
         {
         // 180x240
         width = 180;
         height = 240;
         }
      else if (WIDTH >= 120 && HEIGHT >= 160)
         {
         // 120x160
         width = 120;
         height = 160;
         }
      else if (WIDTH >= 90 && HEIGHT >= 120)
         {
         // 90x120
         width = 90;
         height = 120;
         }
      else
         {
         // 60x80
         width = 60;
         height = 80;
         }

      return new int[]
         { width, height };
      }

   public static int[] getBannerDensitySize(Context context)
      {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      final Activity activity = (Activity) context;
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int h = displayMetrics.heightPixels;
      final int w = displayMetrics.widthPixels;

      // Banners test a fifth of each dimension against the same tiers: 720x1280 gives 144 and 256,
      // which first fits 120x160.
      final int WIDTH = w / 5;
      final int HEIGHT = h / 5;

      int width, height;
      if (WIDTH >= 240 && HEIGHT >= 320)
         {
         // 240x320
         width = 240;
         height = 320;
         }
      else if (WIDTH >= 180 && HEIGHT >= 240)
         {
         // 180x240
         width = 180;
         height = 240;
         }
      else if (WIDTH >= 120 && HEIGHT >= 160)
         {
         // 120x160
         width = 120;
         height = 160;
         }
      else if (WIDTH >= 90 && HEIGHT >= 120)
         {
         // 90x120
         width = 90;
         height = 120;
         }
      else
         {
         // 60x80
         width = 60;
         height = 80;
         }

      return new int[]
         { width, height };
      }

   public static String getDensitySuffix(Context context)
      {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      final Activity activity = (Activity) context;
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int h = displayMetrics.heightPixels;
      final int w = displayMetrics.widthPixels;

      final int WIDTH = w / 4;
      final int HEIGHT = h / 3;

      String suffix;
      // Same tests as getCoverDensitySize, mapped to a name suffix: the two largest tiers share
      // "", then come "-n", "-m" and "-s". Example: 480x800 gives 120 and 266, so "-n".
      if (WIDTH >= 240 && HEIGHT >= 320)
         {
         // 240x320
         suffix = "";
         }
      else if (WIDTH >= 180 && HEIGHT >= 240)
         {
         // 180x240
         suffix = "";
         }
      else if (WIDTH >= 120 && HEIGHT >= 160)
         {
         // 120x160
         suffix = "-n";
         }
      else if (WIDTH >= 90 && HEIGHT >= 120)
         {
         // 90x120
         suffix = "-m";
         }
      else
         {
         // 60x80
         suffix = "-s";
         }

      return suffix;
      }

   /**
    * Starts a new instance of the saved activity's class, with the saved extras when there are
    * any, or the splash screen when nothing was saved. The saved values stay set, so a later call
    * goes to the same screen again.
    */
   public static void restoreLastScreen(Context context)
      {
      if (lastActivity != null)
         {
         final Intent intent = new Intent(context, lastActivity.getClass());
         if (StoreUtils.lastExtras != null)
            {
            intent.putExtras(lastExtras);
            }
         context.startActivity(intent);
         }
      else
         {
         // start from the splash screen
         context.startActivity(new Intent(context, SplashActivity.class));
         }
      }
   }
