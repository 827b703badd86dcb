/*
 * Shows the shopping list generated for a meal-plan date range and lets the user queue its items
 * to a cloud shopping list or export it as a one-page PDF. onCreate reads the start and end dates
 * from saved state or the launch intent and finishes if either is missing. It then calls
 * loadShoppingList, which flattens the view model's aisles and items into adapter rows and copies
 * every item into the shared items list that the save action reads. The save and export menu
 * entries appear only once the adapter has rows. Export may first ask for storage permission, then
 * opens a document picker; the chosen URI is filled with a header bitmap and a bitmap of every row
 * bound offscreen, and is then offered to a share chooser.
 */
package com.belmerix.recipe.lib.ui.planner

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.LruCache
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FirestoreHelper
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry
import com.belmerix.spoonacular.model.MeasurementDetails
import com.belmerix.spoonacular.model.ShoppingListAisle
import com.belmerix.spoonacular.model.ShoppingListItem
import dagger.hilt.android.AndroidEntryPoint
import app.core.AmountFormatter
import app.core.ApiResponse
import app.core.BaseItemAdapter
import app.core.BitmapUtils
import app.core.FirestoreRefs
import app.core.LikesFormatter
import app.core.PermissionHelper
import app.core.Preferences
import app.core.ThemeUtils
import app.core.UnitFormatter
import timber.log.Timber
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class MealPlanIngredientsActivity: MealPlanBaseActivity() {
    /**
     * Comes from saved state or the launch intent and is written back in onSaveInstanceState; the
     * screen is only built when both dates are non-null, so later `!!` uses rely on that.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    /**
     * Created in onCreate only on the path where both dates exist; renderListBitmap dereferences
     * it with `!!`.
     */
    private var adapter: MealPlanAdapter? = null

    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null

    private val viewModel : MealPlanViewModel by viewModels()

    private val mediumDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    private val shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())

    /**
     * Filled by loadShoppingList's observer in aisle-then-name order and cleared on each response;
     * saveListToCloud reads it.
     */
    private val items: MutableList<ShoppingListItem> = ArrayList()

    /**
     * Every entry queued by saveListToCloud uses this list's id and name.
     */
    private val shoppingList: ShoppingList = ShoppingList.DEFAULT_LIST

    /**
     * Does nothing when no user is signed in. Otherwise each item becomes an incomplete entry with
     * no recipe link (recipe id "-1", empty recipe name, NO_RECIPE_INDEX) and an empty value.
     */
    private fun saveListToCloud() {
        val user = FirebaseAuth.getInstance().currentUser
        user?.let { fbUser: FirebaseUser ->
            for (item in items) {
                val entry = ShoppingListEntry.Builder(shoppingList.id).withRecipeId("-1").withRecipeName("")
                    .withRecipeIndex(ShoppingListEntry.NO_RECIPE_INDEX).withEntryName(item.name).withEntryValue("").withComplete(false).build()
                // The document id is assigned before queueing, so each entry carries its own id
                // even when two items share a name.
                entry.docId = FirestoreRefs.shoppingListItems(fbUser.uid, shoppingList.name).document().id
                FirestoreHelper.enqueueAddToShoppingList(this, shoppingList.name, entry)
            }
            // Shown once after the loop, including when items is empty.
            Snackbar.make(findViewById<View>(R.id.J0)!!, getString(R.string.o0), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Each dimension is multiplied and truncated, e.g. 1081x301 at 0.5 becomes 540x150. The source
     * is recycled here, so callers must not touch it afterwards.
     */
    private fun scaleBitmap(src: Bitmap, scale: Float): Bitmap {
        val output = Bitmap.createScaledBitmap(src, (src.width * scale).toInt(),
            (src.height * scale).toInt(), false)
        src.recycle()
        return output
    }

    /**
     * Writes the PDF to the picked URI, then opens a share chooser for it; any failure while
     * building it shows a toast and skips the share.
     */
    private fun exportPdf(uri: Uri) {
        try {
            // PDFBox on Android needs its resource loader initialised with a context before a
            // document is built.
            PDFBoxResourceLoader.init(applicationContext)
            contentResolver.openFileDescriptor(uri, "w")?.use { pfd ->
                FileOutputStream(pfd.fileDescriptor).use { stream ->
                    val header = scaleBitmap(renderHeaderBitmap(), 0.5f)
                    val listBitmap = scaleBitmap(renderListBitmap(), 0.5f)
                    val width = header.width
                    // The page is exactly as tall as the two bitmaps stacked. Both were measured
                    // to the same exact width, so the header width fits both.
                    val height = header.height + listBitmap.height
                    PDDocument().use { document ->
                        val page = PDPage(PDRectangle(width.toFloat(), height.toFloat()))
                        document.addPage(page)

                        PDPageContentStream(document, page).use { content ->
                            content.drawImage(LosslessFactory.createFromImage(document, header),
                                0f, (height - header.height).toFloat())
                            content.drawImage(LosslessFactory.createFromImage(document, listBitmap), 0f, 0f)

                            // The logo is sampled toward the header's height, then halved, so it
                            // fits inside the header band.
                            val logo: Bitmap = BitmapUtils.decodeSampledBitmapFromResource(resources, R.drawable.a, 0, header.height)
                            val scaledLogo = scaleBitmap(logo, 0.5f)
                            val logoWidth = scaledLogo.width
                            val logoHeight = scaledLogo.height

                            // Right-aligned, and vertically centred within the header band above
                            // the list: list 900, header 150 and logo 60 give y = 900 + 45 = 945.
                            val x = width - logoWidth
                            val y = listBitmap.height + (header.height - logoHeight) / 2

                            // The logo is JPEG-encoded, while the two text bitmaps use lossless
                            // encoding.
                            val pdImage = JPEGFactory.createFromImage(document, scaledLogo)
                            content.drawImage(pdImage, x.toFloat(), y.toFloat())
                            content.close()

                            // the logo links to the app's store page
                            val action = PDActionURI().apply {
                                setURI("https://links.example/app")
                            }
                            val link = PDAnnotationLink().apply {
                                // The link rectangle matches the logo's drawn bounds (x, y, width,
                                // height), so only the logo area is clickable.
                                setRectangle(PDRectangle(x.toFloat(), y.toFloat(), logoWidth.toFloat(), logoHeight.toFloat()))
                                setAction(action)
                            }
                            page.annotations.add(link)

                            // Saved into the stream opened on the user-picked URI.
                            document.save(stream)
                            document.close()
                            scaledLogo.recycle()
                            header.recycle()
                            listBitmap.recycle()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("exportPdf: error. %s", e.message)
            Toast.makeText(this, R.string.p0, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // Sends the same URI as a PDF and grants the receiving app read access; a failure to
            // launch the chooser is silently ignored.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .setDataAndType(uri, "application/pdf").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                getString(R.string.g0)))
        } catch (ignored: Exception) {}
    }

    /**
     * Inflates the header outside any hierarchy and fills its icon and title. It is measured at
     * the list's width exactly (screen width if the list is absent) with unbounded height, laid
     * out at that size, and its drawing cache is returned.
     */
    private fun renderHeaderBitmap(): Bitmap {
        val header = View.inflate(this, R.layout.Q, null)
        header.findViewById<ImageView>(R.id.C)!!.setImageResource(applicationInfo.icon)
        header.findViewById<TextView>(R.id.i1)!!.setText(R.string.d)
        header.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView?.width ?: resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        header.isDrawingCacheEnabled = true
        header.buildDrawingCache()
        return header.drawingCache
    }

    /**
     * Renders every adapter row offscreen and stacks the results, top to bottom in adapter order,
     * into one bitmap filled with the theme background.
     */
    private fun renderListBitmap(): Bitmap {
        val listAdapter = adapter!!
        val itemCount = listAdapter.itemCount
        // With no sizeOf override, LruCache counts each bitmap as 1, so this bound (an eighth of
        // the max heap in KiB) limits the number of row bitmaps kept, keyed by position.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        val imageCache = LruCache<String, Bitmap>(cacheSize)
        var canvasWidth = 0
        var canvasHeight = 0
        for (i in 0 until itemCount) {
            // Each row gets a fresh holder with the RecyclerView as parent for its layout params.
            // The cast holds because onCreateViewHolder only returns BaseViewHolder subtypes.
            val holder = listAdapter.createViewHolder(recyclerView!!, listAdapter.getItemViewType(i)) as MealPlanAdapter.BaseViewHolder
            listAdapter.onBindViewHolder(holder, i)
            // product images are not drawn into the exported list
            if (holder is MealPlanAdapter.ItemViewHolder) holder.imageView.visibility = View.GONE
            val itemView = holder.itemView
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(recyclerView?.width ?: resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            itemView.layout(0, 0, itemView.measuredWidth, itemView.measuredHeight)
            itemView.isDrawingCacheEnabled = true
            itemView.buildDrawingCache()
            val bitmap: Bitmap = itemView.drawingCache
            imageCache.put(i.toString(), bitmap)
            // Width comes from the first row; every row is measured at the same exact width, so
            // they line up.
            if (canvasWidth == 0) canvasWidth = itemView.measuredWidth
            canvasHeight += itemView.measuredHeight
        }
        // createBitmap rejects zero width or height, so an empty adapter throws here. The export
        // menu item is hidden while the adapter is empty.
        val output = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Fills the canvas first so transparent areas of rows show the theme background.
        canvas.drawColor(ThemeUtils.colorBackground(this))
        var curHeight = 0
        for (i in 0 until itemCount) {
            val bitmap = imageCache[i.toString()]
            // Each row is drawn directly below the previous one by advancing by that bitmap's
            // height.
            canvas.drawBitmap(bitmap, 0f, curHeight.toFloat(), null)
            curHeight += bitmap.height
            bitmap.recycle()
        }
        return output
    }

    /**
     * Requires stored connect-user credentials; without them it shows a toast and closes the
     * screen.
     */
    private fun loadShoppingList() {
        val userResponse = Preferences.getConnectUserResponse(this)
        if (userResponse != null) {
            progressBar?.visibility = View.VISIBLE
            // Both dates are non-null here because this is only called from onCreate's branch that
            // checked them.
            val data = viewModel.generateShoppingList(userResponse.username, startDate!!, endDate!!, userResponse.hash)
            data.observe(this, { response: ApiResponse<com.belmerix.spoonacular.model.ShoppingList?> ->
                items.clear()
                progressBar?.visibility = View.GONE
                val list = response.body()
                if (list != null) {
                    val rows: MutableList<MealPlanAdapter.ListRow> = ArrayList()
                    // Aisles are sorted by name and items by name within each aisle, and each
                    // aisle row precedes its own items. E.g. aisles "Produce" and "Baking" give
                    // Baking, its items, Produce, its items.
                    val aisles = list.aisles?.sortedBy { it.aisle } ?: emptyList()
                    for (shoppingListAisle in aisles) {
                        rows.add(MealPlanAdapter.AisleRow(shoppingListAisle))
                        val aisleItems = shoppingListAisle.items?.sortedBy { it.name } ?: emptyList()
                        for (item in aisleItems) {
                            rows.add(MealPlanAdapter.ItemRow(item))
                            items.add(item)
                        }
                    }
                    adapter?.setItems(rows)
                    // Re-runs onPrepareOptionsMenu so the save and export items reflect the new
                    // row count.
                    invalidateOptionsMenu()
                }
                // Removes the observer after the first response, so each call handles exactly one
                // result.
                data.removeObservers(this)
            })
        } else {
            Toast.makeText(this, R.string.s0, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Without storage permission it only requests it, and onRequestPermissionsResult calls back
     * here once it is granted. With permission it opens a create-document picker suggesting a PDF
     * name built from the start date's short form.
     */
    private fun launchExportPicker() {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, EXT_REQ_CODE)
        else {
            var filename = String.format("ShoppingList - %s.pdf", shortDateFormat.format(startDate))
            startActivityForResult(Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_TITLE, filename), OPEN_REQ_CODE)
        }
    }

    /**
     * Only a successful picker result that carries a URI leads to an export.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if (requestCode == OPEN_REQ_CODE && resultCode == RESULT_OK) {
            resultData?.data?.let { uri ->
                exportPdf(uri)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the intent, so recreation keeps the dates held when
        // state was saved.
        if (savedInstanceState != null) {
            startDate = savedInstanceState.getSerializable(ARG_START_DATE) as Date?
            endDate = savedInstanceState.getSerializable(ARG_END_DATE) as Date?
        } else if (intent != null) {
            startDate = intent.getSerializableExtra(ARG_START_DATE) as Date?
            endDate = intent.getSerializableExtra(ARG_END_DATE) as Date?
        }
        if (startDate == null || endDate == null) {
            Timber.d("onCreate: must provide both start and end date intent extras")
            finish()
        } else {
            adapter = MealPlanAdapter(this)
            setContentView(R.layout.e)
            setSupportActionBar(findViewById<Toolbar>(R.id.j1))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            // The title TextView is looked up inside the toolbar by the platform title id; `!!`
            // throws if the layout lacks it.
            val title = findViewById<View>(R.id.j1)!!.findViewById<TextView>(android.R.id.title)!!
            title.text = startDate?.let { mediumDateFormat.format(it) }
            recyclerView = findViewById(R.id.C0)
            recyclerView?.adapter = adapter
            progressBar = findViewById(R.id.w0)
            val adView = findViewById<LifecycleAwareNativeAdView>(R.id.b)
            // This view is made visible whether or not the ad view exists.
            findViewById<View>(R.id.a)!!.visibility = View.VISIBLE
            if (adView != null) {
                adView.setAdUnitId(getString(R.string.N))
                adView.makeRequest(this)
            }
            loadShoppingList()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.d, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.I -> {
                saveListToCloud()
                true
            }
            R.id.M -> {
                launchExportPicker()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both actions are shown only when the adapter holds at least one row; a null adapter counts
     * as zero.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.M).isVisible = (adapter?.itemCount ?: 0) > 0
        menu.findItem(R.id.I).isVisible = (adapter?.itemCount ?: 0) > 0
        return true
    }

    /**
     * Re-enters the picker flow only when the first result is a grant; a denial or an empty result
     * does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == EXT_REQ_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchExportPicker()
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_START_DATE, startDate)
        outState.putSerializable(ARG_END_DATE, endDate)
    }

    /**
     * Shows aisle headers and item rows. Each row's viewType chooses the holder, and the Glide
     * request manager goes to the base class for item images.
     */
    class MealPlanAdapter(context: Context)
        : BaseItemAdapter<MealPlanAdapter.ListRow, MealPlanAdapter.BaseViewHolder>(context, Glide.with(context), null) {

        companion object {
            private const val VIEW_TYPE_AISLE = 0
            private const val VIEW_TYPE_ITEM = 1
        }

        override fun getItemViewType(position: Int): Int {
            return getItem(position).viewType
        }

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when(viewType) {
                VIEW_TYPE_AISLE -> {
                    val itemView = layoutInflater.inflate(R.layout.n, parent, false)
                    AisleViewHolder(itemView)
                }
                VIEW_TYPE_ITEM -> {
                    val itemView = layoutInflater.inflate(R.layout.o, parent, false)
                    ItemViewHolder(itemView)
                }
                else -> throw IllegalArgumentException("unrecognized view type, $viewType")
            }
        }

        /**
         * The casts rely on the holder having been created from the same row's viewType, so aisle
         * holders always receive AisleRow and item holders ItemRow.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, item: ListRow, position: Int) {
            if (holder is AisleViewHolder) {
                holder.bind(item as AisleRow)
            } else if (holder is ItemViewHolder) {
                holder.bind(requestManager, item as ItemRow)
            }
        }

        abstract class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

        class AisleViewHolder(itemView: View): BaseViewHolder(itemView) {
            private val aisleText: TextView = itemView.findViewById<TextView>(R.id.i1)!!

            fun bind(item: AisleRow) {
                aisleText.text = item.aisle.aisle
            }
        }

        class ItemViewHolder(itemView: View): BaseViewHolder(itemView) {
            private val quantityText: TextView = itemView.findViewById<TextView>(R.id.X)!!
            private val nameText: TextView = itemView.findViewById<TextView>(R.id.i1)!!
            val imageView: ImageView = itemView.findViewById<ImageView>(R.id.D)!!

            fun bind(requestManager: RequestManager, item: ItemRow) {
                // Uses the "original" measure first, then "us", then "metric". With none, the
                // quantity is made INVISIBLE, so it keeps its space.
                val measurement: MeasurementDetails? = item.item.measures.get("original")
                    ?: item.item.measures.get("us")
                    ?: item.item.measures.get("metric")
                if (measurement == null) {
                    quantityText.visibility = View.INVISIBLE
                } else {
                    quantityText.visibility = View.VISIBLE
                    val amount = AmountFormatter.format(measurement.amount, 1000)
                    val unit = UnitFormatter.format(measurement.unit)
                    // Amount and unit go on separate lines before the trim.
                    val display = String.format("%s\n%s", amount, unit)
                    // Strips characters at or below space from both ends, like String.trim; e.g.
                    // amount "2" with an empty unit gives "2\n", shown as "2".
                    var start = 0
                    var end = display.length - 1
                    var beforeTrimmed = true
                    while (start <= end) {
                        val ch = display[if (beforeTrimmed) start else end]
                        if (beforeTrimmed) {
                            if (ch.code > ' '.code) {
                                beforeTrimmed = false
                            } else {
                                start++
                            }
                        } else {
                            if (ch.code <= ' '.code) {
                                end--
                            } else {
                                break
                            }
                        }
                    }
                    quantityText.text = display.substring(start, end + 1)
                }
                // The image load is skipped while the request manager is paused, but the image
                // view is still made visible.
                if (!requestManager.isPaused)
                    requestManager.load(item.item).into(imageView)
                imageView.visibility = View.VISIBLE
                nameText.text = LikesFormatter.format(item.item.name)
            }
        }

        /**
         * viewType is fixed by each subclass, so getItemViewType just reads it from the row.
         */
        abstract class ListRow(val viewType: Int)

        class AisleRow(val aisle: ShoppingListAisle): ListRow(VIEW_TYPE_AISLE)

        class ItemRow(val item: ShoppingListItem): ListRow(VIEW_TYPE_ITEM)
    }

    companion object {
        private const val ARG_END_DATE = "end_date"
        private const val ARG_START_DATE = "start_date"

        /**
         * Separates the document-picker result from the storage-permission result.
         */
        private const val OPEN_REQ_CODE = 627
        private const val EXT_REQ_CODE = 626

        private fun createIntent(context: Context?, start: Date?, end: Date?) =
            Intent(context, MealPlanIngredientsActivity::class.java)
            .putExtra(ARG_START_DATE, start)
            .putExtra(ARG_END_DATE, end)

        /**
         * Dates may be null here; the activity then finishes in onCreate without building its
         * screen.
         */
        fun start(context: Context, start: Date?, end: Date?) {
            val intent = createIntent(context, start, end)
            context.startActivity(intent)
        }
    }
}
