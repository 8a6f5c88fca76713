/*
 * Captures views as bitmaps and hands images, text, video or any file to the system share sheet.
 * The capture methods size a bitmap from child or item heights, paint a ColorDrawable background
 * first, then draw the view or the stitched item bitmaps onto it. Each systemShare*Img method
 * captures, writes the bitmap through saveBitmapFile to one fixed file, and passes that file to
 * systemShareImg. systemShareImg uses a FileProvider content URI on Android N and later, or a file
 * URI before N. A capture that yields null ends the share silently.
 */
package com.dradavo.accumulation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.LruCache
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.ScrollView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.accumulation.base.application.AppApplication
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

object ShareUtil {
    /**
     * 将bitmap 保存成图片文件
     *
     * @param bitmap 传的bitmap
     * @return 返回文件本身
     */
    private fun saveBitmapFile(bitmap: Bitmap): File {
        // Every call writes to the same Share/ShareImg/share.png path under the app's phoneDir, so
        // each share overwrites the previous image.
        val dir = AppApplication.getInstance().phoneDir + "Share" + File.separator + "ShareImg" + File.separator
        val file = File(dir + "share.png")
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
        try {
            // The bitmap is compressed as PNG, keeping transparency, and use closes both streams even if
            // compress fails.
            FileOutputStream(file).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                }
            }
        } catch (e: Exception) {
            // A write failure is only printed, and the file is still returned to the caller.
            e.printStackTrace()
        }
        return file
    }

    /**
     * 截取webView的内容
     *
     * @param webView
     * @return
     */
    fun shotWebView(webView: WebView): Bitmap? {
        // The bitmap takes the full size of the captured picture, not the visible viewport; a null
        // picture makes the method return null.
        val picture = webView.capturePicture()
        return picture?.let {
            Bitmap.createBitmap(
                it.width, it.height, Bitmap.Config.ARGB_8888
            )
        }?.also {
            // The background colour is painted first, beneath the page. Only a ColorDrawable
            // background is copied; any other background leaves those pixels transparent.
            Canvas(it).let { canvas ->
                webView.background?.let { background ->
                    if (background is ColorDrawable) {
                        val color: Int = background.color
                        canvas.drawColor(color)
                    }
                }
                picture.draw(canvas)
            }
        }
    }

    /**
     * 截取scrollView的屏幕
     *
     * @param scrollView
     * @return
     */
    fun getScrollBitmap(scrollView: ScrollView): Bitmap {
        var h = 0
        val bitmap: Bitmap
        // The bitmap height is the sum of the children's heights, not the ScrollView's own height.
        // For example, one 3000 px child inside a 1200 px ScrollView gives a 3000 px bitmap.
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
        }
        bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.background?.let {
            if (it is ColorDrawable) {
                val color = it.color
                canvas.drawColor(color)
            }
        }
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * 截取ViewGroup的内容(ListView、RecyclerView除外)
     *
     * @param viewGroup
     * @return
     */
    private fun viewShot(viewGroup: ViewGroup): Bitmap? {
        // ListView and RecyclerView are refused with null because their items are not all
        // children. shotListView and shotRecyclerView build those captures item by item instead.
        if (viewGroup is ListView || viewGroup is RecyclerView) {
            return null
        }
        var h = 0
        for (i in 0 until viewGroup.childCount) {
            h += viewGroup.getChildAt(i).height
        }
        val bitmap = Bitmap.createBitmap(viewGroup.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        viewGroup.background?.let {
            if (it is ColorDrawable) {
                val color = it.color
                canvas.drawColor(color)
            }
        }
        viewGroup.draw(canvas)
        return bitmap
    }

    /**
     * 截取activity的所有内容
     *
     * @param activity
     * @return
     */
    fun getActivityFullScreenBitmap(activity: Activity): Bitmap {
        val decorView = activity.window.decorView
        decorView.let {
            // The drawing cache renders the whole decor view, status bar included, into a bitmap
            // that is cropped below.
            it.isDrawingCacheEnabled = true
            it.buildDrawingCache()
        }
        val bitmap = decorView.drawingCache

        val rect = Rect()
        activity.window.decorView
            .getWindowVisibleDisplayFrame(rect)
        // The top of the visible frame is taken as the status-bar height and cut off. With a 2340
        // px display and a top of 80, the result starts at row 80 and is 2260 px tall.
        val statusBarHeight = rect.top

        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels
        val screenBitmap = Bitmap
            .createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight)
        // The cache is released only after the crop has been taken from it.
        decorView.destroyDrawingCache()
        return screenBitmap
    }

    /**
     * 系统分享图片
     *
     * @param context
     * @param bitmap
     */
    fun systemShareImg(context: Context, bitmap: Bitmap) {
        val file = saveBitmapFile(bitmap)
        systemShareImg(context, file)
    }

    /**
     * 系统分享ListView的截屏
     *
     * @param context
     * @param listview
     */
    fun systemShareListViewImg(context: Context, listview: ListView) {
        val bitmap = shotListView(listview)
        systemShareImg(context, saveBitmapFile(bitmap))
    }

    /**
     * 系统分享RecyclerView的截屏
     *
     * @param context
     * @param recyclerView
     */
    fun systemShareRecyclerViewImg(context: Context, recyclerView: RecyclerView) {
        // No adapter means no bitmap and no share.
        val bitmap = shotRecyclerView(recyclerView) ?: return
        systemShareImg(context, saveBitmapFile(bitmap))
    }

    /**
     * 系统分享文本
     *
     * @param context
     * @param subject
     */
    fun systemShareText(context: Context, subject: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, subject)
        intent.type = "text/plain"
        // No chooser is used here, unlike the stream shares.
        context.startActivity(intent)
    }

    /**
     * 系统分享视频
     *
     * @param context
     * @param file
     */
    fun systemShareVideo(context: Context, file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // On N and later the file is exposed through the FileProvider registered under
            // packageName + ".fileProvider", with read permission granted to the receiver. That
            // provider must cover the file's directory, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                context, context.applicationContext.packageName + ".fileProvider", file
            )
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "video/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        } else {
            // Before N, a plain file URI is shared directly.
            val uri = Uri.fromFile(file)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "video/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        }
    }

    /**
     * 抓取屏幕上ListView的内容
     *
     * @param listview ListView
     * @return 返回一个bitmap
     */
    fun shotListView(listview: ListView): Bitmap {
        val adapter = listview.adapter
        val itemCount = adapter.count
        var height = 0
        val bitmaps: MutableList<Bitmap?> = ArrayList()
        for (i in 0 until itemCount) {
            // Passing null as convertView makes the adapter build a fresh view for every item, so
            // all adapter items are captured, not just the rows on screen.
            val childView = adapter.getView(i, null, listview)
            // Width is fixed to the list's width and height is left unspecified, so each row takes
            // its natural height.
            childView.measure(
                MeasureSpec.makeMeasureSpec(
                    listview.width, MeasureSpec.EXACTLY
                ), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            childView.layout(0, 0, childView.measuredWidth, childView.measuredHeight)
            childView.isDrawingCacheEnabled = true
            childView.buildDrawingCache()
            // Every row bitmap is kept in memory until the stitching loop below.
            bitmaps.add(childView.drawingCache)
            // Heights are summed in item order. Rows of 120, 80 and 200 px give a 400 px canvas,
            // with rows drawn at y 0, 120 and 200.
            height += childView.measuredHeight
        }

        val bigBitmap: Bitmap = Bitmap.createBitmap(
            listview.measuredWidth, height, Bitmap.Config.ARGB_8888
        )
        val bigCanvas = Canvas(bigBitmap)
        listview.background?.let {
            if (it is ColorDrawable) {
                val color = it.color
                bigCanvas.drawColor(color)
            }
        }

        val paint = Paint()
        var iHeight = 0f
        for (bmp in bitmaps) {
            bmp?.let { bitmap ->
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint)
                iHeight += bitmap.height
                // Each row bitmap is recycled right after it is drawn, which frees its pixels
                // before the next row.
                bitmap.recycle()
            }
        }
        return bigBitmap
    }


    /**
     * 截取recyclerView的所有内容
     *
     * @param view
     * @return
     */
    fun shotRecyclerView(view: RecyclerView): Bitmap? {
        var h = 0
        val bitmap: Bitmap?
        val adapter = view.adapter ?: return null


        adapter.let {
            val count = it.itemCount
            val paint = Paint()

            // LruCache's default sizeOf counts each entry as 1, so cacheSize limits the number of
            // cached rows. For example, 256 MB of max memory gives 262144 KB and room for 32768
            // rows.
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            val cacheSize = maxMemory / 8

            val cache = LruCache<String, Bitmap>(cacheSize)

            for (i in 0 until count) {
                // A new holder is created and bound for each position using that position's view
                // type, so the rows the RecyclerView is showing are left untouched.
                val holder = it.createViewHolder(view, it.getItemViewType(i))
                it.onBindViewHolder(holder, i)
                holder.itemView.measure(
                    MeasureSpec.makeMeasureSpec(view.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                holder.itemView.layout(
                    0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight
                )
                holder.itemView.isDrawingCacheEnabled = true
                holder.itemView.buildDrawingCache()
                val drawingCache = holder.itemView.drawingCache
                // Rows whose drawing cache comes back null are not cached, but their height still
                // counts toward h.
                if (drawingCache != null) {
                    cache.put("$i", drawingCache)
                }
                h += holder.itemView.measuredHeight
            }
            bitmap = Bitmap.createBitmap(view.measuredWidth, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.background?.let { background ->
                if (background is ColorDrawable) {
                    val color: Int = background.color
                    canvas.drawColor(color)
                }
            }
            var height = 0
            for (i in 0 until count) {
                // Rows are drawn in position order, each below the previous one, then recycled.
                val bitmap1: Bitmap = cache["$i"] ?: continue
                canvas.drawBitmap(bitmap1, 0f, height.toFloat(), paint)
                height += bitmap1.height
                bitmap1.recycle()
            }
            return bitmap
        }
    }

    /**
     * 系统分享WebView的截屏
     *
     * @param context
     * @param webView
     */
    fun systemShareWebViewImg(context: Context, webView: WebView) {
        // A null capture, when there is no picture, ends the share without feedback.
        val bitmap = shotWebView(webView) ?: return
        systemShareImg(context, saveBitmapFile(bitmap))
    }

    /**
     * 系统分享图片
     *
     * @param context
     * @param file
     */
    fun systemShareImg(context: Context, file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uri = FileProvider.getUriForFile(
                context, context.applicationContext.packageName + ".fileProvider", file
            )
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        } else {
            val uri = Uri.fromFile(file)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        }
    }

    /**
     * 系统分享ViewGroup
     *
     * @param context
     * @param view
     */
    fun systemShareViewGroupImg(context: Context, view: ViewGroup) {
        // viewShot returns null for ListView and RecyclerView, so those views share nothing
        // through this method.
        val bitmap = viewShot(view) ?: return
        systemShareImg(context, saveBitmapFile(bitmap))
    }

    /**
     * 系统分享Activity的截屏
     *
     * @param context
     * @param activity
     */
    fun systemShareActivityImg(context: Context, activity: Activity) {
        // Captures the whole window minus the status bar.
        systemShareImg(context, saveBitmapFile(getActivityFullScreenBitmap(activity)))
    }

    /**
     * 系统分享ScrollView的截屏
     *
     * @param context
     * @param scrollView
     */
    fun systemShareScrollViewImg(context: Context, scrollView: ScrollView) {
        systemShareImg(context, saveBitmapFile(getScrollBitmap(scrollView)))
    }

    /**
     * 系统分享文件(任意文件)
     *
     * @param context
     * @param file
     */
    fun systemShareFile(context: Context, file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uri = FileProvider.getUriForFile(
                context, context.applicationContext.packageName + ".fileProvider", file
            )
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "*/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        } else {
            val uri = Uri.fromFile(file)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "*/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        }
    }

}
