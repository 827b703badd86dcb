/*
 * Shows one shopping list as a reorderable, swipe-to-delete list and keeps a local store, reached
 * through ShoppingListViewModel, in step with a per-user Firestore collection. Each resume re-runs
 * loadShoppingList. For a signed-in user it attaches a live Firestore listener whose snapshots
 * replace the local entries before the adapter is refilled; for a signed-out user it reads the
 * locally stored entries once. Taps, long presses, swipes and the add menu item go through
 * updateItem, deleteItem or insertItem. These write locally first through chains of one-shot
 * LiveData observers, and only then change the adapter and enqueue the matching FirestoreHelper
 * write. Drags write the two moved entries straight to the view model, and the adapter's items
 * list, which every callback indexes by position, is enqueued for saving on pause.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FirestoreHelper
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry
import com.belmerix.recipe.lib.ui.dialog.ShoppingListEntryDialog
import com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel
import app.core.DialogBuilderHelper
import app.core.FirestoreRefs
import app.core.ItemClickListener
import app.core.ItemLongClickListener
import app.core.LikesFormatter
import app.core.ViewHolder
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import timber.log.Timber

@AndroidEntryPoint
class ShoppingListFragment : Hilt_ShoppingListFragment<ShoppingListEntry>(), ItemLongClickListener<ShoppingListEntry> {
    private val viewModel: ShoppingListViewModel by viewModels()
    /**
     * The only list this fragment shows: every load, insert, update, delete and the order save on
     * pause pass this same value.
     */
    private val shoppingList = ShoppingList.DEFAULT_LIST
    /**
     * Lets onResume post the load so it runs on the main thread after onResume has returned.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var itemAdapter: ShoppingListAdapter? = null
    /**
     * Registration of the current Firestore listener; it stays null while signed out and is
     * replaced on each remote load.
     */
    private var snapshotListener: ListenerRegistration? = null
    private var adContainer: FrameLayout? = null
    /**
     * Set once the first non-empty remote load has requested the native ad, so later snapshots and
     * resumes in this fragment instance do not request it again.
     */
    private var adLoaded = false

    /**
     * Returns the adapter built in onCreate, so the caller gets the same instance that the click,
     * swipe and load callbacks change; it is null if called before onCreate.
     */
    override fun createAdapter(): ShoppingListAdapter? {
        Timber.d("getAdapter: ")
        return itemAdapter
    }

    override fun onItemClicked(v: View, item: ShoppingListEntry, position: Int) {
        Timber.d("onItemClicked: item = [$item], position = [$position]")
        // Flips the flag on the entry object the adapter holds, so the row shows the new state
        // once updateItem's local write reports and that position is rebound.
        item.isComplete = !item.isComplete
        updateItem(shoppingList, item, position)
    }

    override fun onItemLongClicked(v: View, item: ShoppingListEntry, position: Int): Boolean {
        // Deletion waits for the confirm dialog's positive action, and returning true consumes the
        // long press so no click follows it.
        DialogBuilderHelper.createConfirmDialog(
            requireActivity(),
            R.string.k
        ) { dialog: DialogInterface?, which: Int -> deleteItem(shoppingList, item, position) }.show()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        itemAdapter = ShoppingListAdapter(requireActivity(), this, this).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Inside apply, itemCount is the adapter's count, even in the range callbacks
                    // whose own itemCount parameter is ignored. Removing the last row gives 0 and
                    // shows the empty state. Moves and item changes are not overridden, so they
                    // leave the empty state as it is.
                    val count = itemCount
                    isEmptyVisible = count == 0
                    isLoading = false
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    onChanged()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    onChanged()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = itemAdapter
        if (adapter != null) {
            // Drags and swipes are handled by SwipeCallback on the R.id.G0 view. The adapter keeps
            // the helper because long-press dragging is off, so drags can only start from each
            // row's toggle view.
            val touchHelper = ItemTouchHelper(SwipeCallback(requireActivity()))
            touchHelper.attachToRecyclerView(view.findViewById(R.id.G0))
            adapter.attachTouchHelper(touchHelper)
        }
        // The empty view stays hidden until a load reports, and the adapter observer or the load
        // callbacks turn it on.
        emptyText = getString(R.string.D)
        isEmptyVisible = false
        adContainer = view.findViewById(R.id.a)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.e, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only R.id.H opens the entry dialog. The entry it builds has no recipe ("-1" id, empty
        // name, NO_RECIPE_INDEX) and is inserted at position 0, the top of the list.
        if (item.itemId == R.id.H) {
            ShoppingListEntryDialog.newInstance { entryName: String?, entryValue: String? ->
                val entry = ShoppingListEntry.Builder(shoppingList.id)
                    .withRecipeId("-1")
                    .withRecipeName("")
                    .withRecipeIndex(ShoppingListEntry.NO_RECIPE_INDEX)
                    .withEntryName(entryName)
                    .withEntryValue(entryValue)
                    .withComplete(false)
                    .build()
                insertItem(shoppingList, entry, 0)
            }.show(childFragmentManager, "add_item")
        }
        // The result of super is returned even for R.id.H, so this handler does not itself report
        // the item as handled.
        return super.onOptionsItemSelected(item)
    }

    private fun deleteItem(
        list: ShoppingList,
        item: ShoppingListEntry,
        position: Int
    ) {
        Timber.d("deleteItem: item = [$item], position = [$position]")
        // The row leaves the adapter only after the local delete emits its count, so a failed
        // local write leaves the list unchanged.
        val liveData = viewModel.deleteListEntry(item)
        val observer: Observer<Int> = object : Observer<Int> {
            override fun onChanged(localCount: Int) {
                Timber.d("deleteItem: item deleted locally, $localCount")
                requireActivity().setResult(Activity.RESULT_OK)
                val adapter = itemAdapter
                adapter?.removeItem(position)
                // The activity must contain R.id.J0, or the !! throws. Undo re-inserts the same
                // entry object at its old position, and because it keeps its docId, insertItem
                // reuses that document id instead of reserving a new one.
                Snackbar.make(requireActivity().findViewById<View>(R.id.J0)!!, getString(R.string.q0), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.a)
                    ) { view: View? -> insertItem(list, item, position) }
                    .show()
                // The Firestore removal is only queued, and only after the local delete has
                // reported.
                FirestoreHelper.enqueueRemoveFromShoppingList(
                    requireActivity(), list.getName(), item
                )
                // Dropping every observer this owner has on the LiveData makes the step one-shot,
                // so any later emission from the same LiveData is ignored.
                liveData.removeObservers(viewLifecycleOwner)
            }
        }
        liveData.observe(viewLifecycleOwner, observer)
    }

    override fun onResume() {
        super.onResume()
        // loadShoppingList removes any previous listener first, so repeated resumes do not stack
        // Firestore listeners.
        mainHandler.post { loadShoppingList(shoppingList) }
    }

    override fun onPause() {
        super.onPause()
        // Queues a save of the adapter's current order, including drags made since the last load;
        // it passes null if no adapter exists.
        FirestoreHelper.enqueuePreserveShoppingListOrder(
            requireActivity(), shoppingList.getName(), itemAdapter?.items
        )
    }

    override fun onDestroyView() {
        // The listener is removed before the view is destroyed because its callbacks observe on
        // viewLifecycleOwner, and the listener is tied to the activity, which can outlive this
        // view.
        stopListening()
        super.onDestroyView()
    }

    private fun insertItem(
        list: ShoppingList,
        item: ShoppingListEntry,
        position: Int
    ) {
        Timber.d("insertItem: item = [$item], position = [$position]")
        val user = FirebaseAuth.getInstance().currentUser
        // Document().id only generates an id without writing anything. Reserving it here lets the
        // local row and the queued Firestore write share one docId, while an entry that already
        // has one, such as an undone delete, keeps it.
        if (user != null && TextUtils.isEmpty(item.docId)) {
            item.docId = FirestoreRefs.shoppingListItems(
                user.uid, list.getName()
            ).document().id
        }
        // Three chained one-shot steps follow: get the list's local id, count its entries, then
        // insert the entry. Each step starts only after the previous one emits.
        val listLiveData = viewModel.insertList(list)
        val listObserver: Observer<Long> = object : Observer<Long> {
            override fun onChanged(listId: Long) {
                val countLiveData = viewModel.getListEntriesCount(listId)
                val countObserver: Observer<Int> = object : Observer<Int> {
                    override fun onChanged(count: Int) {
                        // Only an entry still at NO_ORDER is given the count as its order. With 4
                        // stored entries it gets order 4, which places it after orders 0 to 3 when
                        // a remote load sorts by order.
                        if (item.order == ShoppingListEntry.NO_ORDER) {
                            item.order = count
                        }
                        val itemLiveData = viewModel.insertListEntries(listOf(item))
                        val itemObserver: Observer<List<ShoppingListEntry>> =
                            object : Observer<List<ShoppingListEntry>> {
                                override fun onChanged(newEntries: List<ShoppingListEntry>) {
                                    Timber.d("insertItem: item inserted locally, " + newEntries.size)
                                    requireActivity().setResult(Activity.RESULT_OK)
                                    // The generated local id is copied onto the object the adapter
                                    // is about to hold, so later updates and deletes of that row
                                    // target the stored record.
                                    item.id = newEntries[0].id
                                    val adapter = itemAdapter
                                    adapter?.addItem(item, position)
                                    // Scrolls to the top for position 0, or to the bottom when the
                                    // entry landed on the last index. Undoing the delete of the
                                    // fifth of five rows re-inserts at 4, the count becomes 5, 4
                                    // equals 5 - 1, and the list scrolls to 4.
                                    if (position == 0) {
                                        scrollToPosition(0)
                                    } else if (position == (adapter?.itemCount
                                            ?: 0) - 1
                                    ) {
                                        scrollToPosition(
                                            itemAdapter!!.itemCount - 1
                                        )
                                    }
                                    FirestoreHelper.enqueueAddToShoppingList(
                                        requireActivity(), list.getName(), item
                                    )
                                    itemLiveData.removeObservers(viewLifecycleOwner)
                                }
                            }
                        itemLiveData.observe(viewLifecycleOwner, itemObserver)
                        countLiveData.removeObservers(viewLifecycleOwner)
                    }
                }
                countLiveData.observe(viewLifecycleOwner, countObserver)
                listLiveData.removeObservers(viewLifecycleOwner)
            }
        }
        listLiveData.observe(viewLifecycleOwner, listObserver)
    }

    private fun loadShoppingList(list: ShoppingList) {
        Timber.d("loadShoppingList: ")
        // Any earlier listener is dropped first, so only one snapshot stream feeds the adapter at
        // a time.
        stopListening()
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            val shoppingListRef = FirestoreRefs.shoppingListItems(user.uid, list.getName())
            // Passing the activity scopes the listener to it, and Firestore detaches the listener
            // when that activity stops. It fires once with the current documents and again on each
            // remote change.
            snapshotListener = shoppingListRef.addSnapshotListener(
                requireActivity()
            ) { value: QuerySnapshot?, exception: FirebaseFirestoreException? ->
                if (exception != null) {
                    // On error the adapter keeps whatever rows it has; only the loading and empty
                    // flags change.
                    Timber.e("loadShoppingList: error loading entries, %s", exception.message)
                    isLoading = false
                    isEmptyVisible = true
                } else if (value != null) {
                    val entries = ArrayList<ShoppingListEntry>(10)
                    for (snapshot in value!!) {
                        val entry = snapshot.toObject(
                            ShoppingListEntry::class.java
                        )
                        // The document id is not taken from the mapped fields; it is set from the
                        // snapshot, so each row matches its Firestore document.
                        entry.docId = snapshot.id
                        entries.add(entry)
                    }
                    // Local entries of the list are replaced by the remote ones
                    val listLiveData = viewModel.insertList(list)
                    val listObserver: Observer<Long> = object : Observer<Long> {
                        override fun onChanged(listId: Long) {
                            // Every local entry of this list is deleted before the remote batch is
                            // inserted, so entries removed on another device also vanish locally.
                            val deleteLiveData = viewModel.deleteListEntries(listId)
                            val deleteObserver: Observer<Int> = object : Observer<Int> {
                                override fun onChanged(deleteCount: Int) {
                                    Timber.d("loadShoppingList: deleted %s local entries", deleteCount)
                                    val itemLiveData = viewModel.insertListEntries(entries)
                                    val itemObserver: Observer<List<ShoppingListEntry>> =
                                        object : Observer<List<ShoppingListEntry>> {
                                            override fun onChanged(localEntries: List<ShoppingListEntry>) {
                                                Timber.d("loadShoppingList: inserted %s remote entries", localEntries.size)
                                                isLoading = false
                                                if (localEntries.isNotEmpty()) {
                                                    // Sorts ascending by order: stored orders 2, 0, 1
                                                    // give rows in order 0, 1, 2. The adapter then diffs
                                                    // against its current rows instead of redrawing all
                                                    // of them.
                                                    val sortedEntries =
                                                        localEntries.sortedWith { lhs: ShoppingListEntry, rhs: ShoppingListEntry -> Integer.compare(lhs.order, rhs.order) }
                                                    itemAdapter?.setItems(sortedEntries)
                                                    isEmptyVisible = false

                                                    // The ad request waits for a non-empty list. It
                                                    // needs the R.id.b view inside the R.id.a container,
                                                    // and nothing is requested if that view is not
                                                    // found.
                                                    if (!adLoaded) {
                                                        adContainer?.visibility = View.VISIBLE
                                                        adContainer?.findViewById<LifecycleAwareNativeAdView>(R.id.b)?.let {
                                                            it.setAdUnitId(getString(R.string.S))
                                                            it.makeRequest(requireActivity())
                                                        }
                                                        adLoaded = true
                                                    }
                                                } else {
                                                    // An empty result still goes through setItems, so
                                                    // rows left from an earlier load are diffed away.
                                                    itemAdapter?.setItems(localEntries)
                                                    isEmptyVisible = true
                                                }
                                                itemLiveData.removeObservers(viewLifecycleOwner)
                                            }
                                        }
                                    itemLiveData.observe(viewLifecycleOwner, itemObserver)
                                    deleteLiveData.removeObservers(viewLifecycleOwner)
                                }
                            }
                            deleteLiveData.observe(viewLifecycleOwner, deleteObserver)
                            listLiveData.removeObservers(viewLifecycleOwner)
                        }
                    }
                    listLiveData.observe(viewLifecycleOwner, listObserver)
                } else {
                    // A null snapshot without an exception is treated like an empty list.
                    isLoading = false
                    isEmptyVisible = true
                }
            }
        }
        else {
            // Signed out, there is no listener. The stored entries are read once by the list's
            // local id and are never merged with Firestore.
            val liveData = viewModel.getListEntries(list.getId())
            val observer: Observer<List<ShoppingListEntry>> = object : Observer<List<ShoppingListEntry>> {
                override fun onChanged(localEntries: List<ShoppingListEntry>) {
                    Timber.d("loadShoppingList: entries count = [" + localEntries.size + "]")
                    isLoading = false
                    if (localEntries.isNotEmpty()) {
                        // This path sorts by completion instead of order: false sorts before true,
                        // and sortedWith is stable. So [done A, B, done C, D] becomes [B, D, done
                        // A, done C].
                        itemAdapter?.setItems(
                            localEntries.sortedWith { lhs: ShoppingListEntry, rhs: ShoppingListEntry ->
                                java.lang.Boolean.compare(lhs.isComplete, rhs.isComplete)
                            }
                        )
                        isEmptyVisible = false
                    } else {
                        isEmptyVisible = true
                    }
                    liveData.removeObservers(viewLifecycleOwner)
                }
            }
            liveData.observe(viewLifecycleOwner, observer)
        }
    }

    private fun stopListening() {
        // Does nothing when no listener is registered, which lets onDestroyView and every load
        // call it freely.
        if (snapshotListener != null) {
            snapshotListener!!.remove()
            snapshotListener = null
        }
    }

    private fun updateItem(
        list: ShoppingList, item: ShoppingListEntry, position: Int
    ) {
        Timber.d("updateItem: item = [$item], position = [$position]")
        // The adapter already holds the changed object, so after the local write only that
        // position is rebound and the Firestore update is queued.
        val liveData = viewModel.updateListEntry(item)
        val observer: Observer<Int> = object : Observer<Int> {
            override fun onChanged(localCount: Int) {
                Timber.d("updateItem: item updated locally, $localCount")
                itemAdapter?.notifyItemChanged(position)
                FirestoreHelper.enqueueUpdateShoppingListItem(
                    requireActivity(), list.getName(), item
                )
                liveData.removeObservers(viewLifecycleOwner)
            }
        }
        liveData.observe(viewLifecycleOwner, observer)
    }

    /**
     * Holds the rows in a mutable list that the fragment's callbacks index by position. Each
     * change made through addItem, removeItem, moveItem or setItems sends the matching
     * RecyclerView notification, so positions and views stay aligned.
     */
    class ShoppingListAdapter(
        context: Context,
        private val listener: ItemClickListener<ShoppingListEntry>?,
        private val longClickListener: ItemLongClickListener<ShoppingListEntry>?
    ) : RecyclerView.Adapter<ShoppingListAdapter.EntryViewHolder>() {
        private val inflater: LayoutInflater

        /**
         * Public so the fragment can queue the current order for saving on pause.
         */
        val items: MutableList<ShoppingListEntry>
        private var touchHelper: ItemTouchHelper? = null
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
            bindItem(holder, position)
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bindItem(holder: EntryViewHolder, position: Int) {
            val entry = getItem(position)
            holder.bindEntry(entry)
            // Touching the toggle view starts a drag at once through the attached helper.
            // Returning false leaves the touch to the view's other handling.
            holder.toggleView.setOnTouchListener { v, event ->
                if (touchHelper != null) {
                    touchHelper!!.startDrag(holder)
                }
                false
            }
            holder.itemView.setOnClickListener { v ->
                if (listener != null) {
                    // The position is read when the click happens rather than when the row was
                    // bound, because drags and inserts move rows after binding.
                    val pos = holder.bindingAdapterPosition
                    listener.onItemClicked(v, getItem(pos), pos)
                }
            }
            holder.itemView.setOnLongClickListener { v ->
                val pos = holder.bindingAdapterPosition
                // The long click is consumed only when a listener exists and returns true.
                longClickListener != null && longClickListener.onItemLongClicked(v, getItem(pos), pos)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
            val view: View = inflater.inflate(R.layout.N, parent, false)
            return EntryViewHolder(view)
        }

        fun getItem(position: Int): ShoppingListEntry {
            return items[position]
        }

        fun attachTouchHelper(touchHelper: ItemTouchHelper) {
            this.touchHelper = touchHelper
        }

        fun addItem(item: ShoppingListEntry, position: Int) {
            items.add(position, item)
            notifyItemInserted(position)
        }

        fun removeItem(position: Int) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }

        /**
         * Moves one row by adjacent swaps, shifting every row in between. Moving from 1 to 3 in
         * [a, b, c, d] swaps (1,2) then (2,3), giving [a, c, d, b], followed by a single
         * notifyItemMoved.
         */
        fun moveItem(fromPosition: Int, toPosition: Int) {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(items, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(items, i, i - 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)
        }

        /**
         * The diff must be computed before items is cleared, because the callback reads the old
         * rows from items while calculateDiff runs. With move detection on, a reordered remote
         * load animates as moves.
         */
        fun setItems(localEntries: List<ShoppingListEntry>) {

            val diffCallback: DiffUtil.Callback = object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return items.size
                }

                override fun getNewListSize(): Int {
                    return localEntries.size
                }

                // Rows count as the same entry when either the Firestore docId or the local id
                // matches, so a row inserted locally matches its copy that comes back in a
                // snapshot.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = items[oldItemPosition]
                    val newItem = localEntries[newItemPosition]
                    return oldItem.docId == newItem.docId || oldItem.id == newItem.id
                }

                // Order is not compared, so a change of order alone moves a row without rebinding
                // it.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = items[oldItemPosition]
                    val newItem = localEntries[newItemPosition]
                    return oldItem.entryName == newItem.entryName &&
                            oldItem.entryValue == newItem.entryValue &&
                            oldItem.isComplete == newItem.isComplete
                }
            }
            val diffResult = DiffUtil.calculateDiff(diffCallback, true)
            items.clear()
            items.addAll(localEntries)
            diffResult.dispatchUpdatesTo(this)
        }

        inner class EntryViewHolder(itemView: View) : ViewHolder(itemView) {
            private val nameView: TextView = itemView.findViewById<TextView>(android.R.id.text1)!!
            private val recipeView: TextView = itemView.findViewById<TextView>(android.R.id.text2)!!
            private val checkBox: CheckBox = itemView.findViewById<CheckBox>(android.R.id.checkbox)!!
            val toggleView: View = itemView.findViewById<View>(android.R.id.toggle)!!

            fun bindEntry(entry: ShoppingListEntry) {
                val name = entry.entryName
                val value = entry.entryValue
                // The value is appended only when non-empty: if format returns "Milk" and the
                // value is "2 l", the row reads "Milk - 2 l".
                val sb = StringBuilder(LikesFormatter.format(name))
                if (!TextUtils.isEmpty(value)) {
                    sb.append(" - ").append(value)
                }
                // A completed entry's whole text is struck through, and the checkbox below shows
                // the same flag.
                if (entry.isComplete) {
                    val spannable = SpannableString(sb.toString())
                    spannable.setSpan(StrikethroughSpan(), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    nameView.text = spannable
                } else {
                    nameView.text = sb.toString()
                }
                // GONE rather than INVISIBLE, so rows without a recipe take up no space for that
                // line.
                if (!TextUtils.isEmpty(entry.recipeName)) {
                    recipeView.text = entry.recipeName
                    recipeView.visibility = View.VISIBLE
                } else {
                    recipeView.visibility = View.GONE
                }
                checkBox.isChecked = entry.isComplete
            }
        }

        init {
            items = ArrayList()
            inflater = LayoutInflater.from(context)
        }
    }

    /**
     * Rows can be dragged up or down, and swiping is allowed only toward END.
     */
    inner class SwipeCallback(context: Context) : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.END
    ) {
        private val background = ColorDrawable(Color.RED)
        private val icon: Drawable?

        override fun isLongPressDragEnabled(): Boolean {
            // Long-press dragging is off so the long press stays free for the delete dialog; drags
            // start only from the toggle view.
            return false
        }

        /**
         * Swaps the order fields of the two entries, moves the row and saves both. Moving 2 to 3
         * gives the dragged entry order 3 and the other order 2. The row moves at once, so a
         * further drag step before the write reports finds the rows already swapped.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val adapter = itemAdapter
            if (adapter != null) {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                Timber.d("onMove: from = [$fromPosition], to = [$toPosition]")

                val fromItem = adapter.getItem(fromPosition)
                fromItem.order = toPosition
                val toItem = adapter.getItem(toPosition)
                toItem.order = fromPosition

                adapter.moveItem(fromPosition, toPosition)
                val liveData = viewModel.insertListEntries(listOf(fromItem, toItem))
                val observer: Observer<List<ShoppingListEntry>> = object : Observer<List<ShoppingListEntry>> {
                    override fun onChanged(unused: List<ShoppingListEntry>) {
                        Timber.d("onMove: swapped item orders")
                        liveData.removeObservers(viewLifecycleOwner)
                    }
                }
                liveData.observe(viewLifecycleOwner, observer)
            }
            // Returning true reports the move as done, so ItemTouchHelper continues the drag from
            // the new position.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The position is read before deleteItem removes the row, because the observer in
            // deleteItem removes by this position.
            if (direction == ItemTouchHelper.END) {
                val position = viewHolder.bindingAdapterPosition
                val adapter = itemAdapter
                if (adapter != null) {
                    val entry = adapter.getItem(position)
                    if (entry != null) {
                        deleteItem(shoppingList, entry, position)
                    }
                }
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            // Drawing happens only for a positive dX, a rightward drag. The red background grows
            // from the row's left edge by the dragged distance.
            if (dX > 0) {
                val itemView = viewHolder.itemView
                val itemHeight = itemView.bottom - itemView.top

                background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                background.draw(c)

                val drawable = icon!!
                // The icon is centered vertically, and its left margin equals its top gap. A 120
                // px row with a 48 px icon gives a gap of 36, so the icon spans 36 to 84 both from
                // the top and from the left edge.
                val iconTop = itemView.top + (itemHeight - drawable.intrinsicHeight) / 2
                val iconMargin = (itemHeight - drawable.intrinsicHeight) / 2
                val iconLeft = itemView.left + iconMargin
                val iconRight = itemView.left + iconMargin + drawable.intrinsicWidth
                val iconBottom = iconTop + drawable.intrinsicHeight

                drawable.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                drawable.draw(c)
            }
        }

        init {

            // The drawable is tinted white to stand out on the red background. If R.drawable.g
            // does not resolve, icon is null and the !! in onChildDraw throws on the first swipe.
            icon = ContextCompat.getDrawable(context, R.drawable.g)?.also {
                it.setTint(Color.WHITE)
            }
        }
    }
}
