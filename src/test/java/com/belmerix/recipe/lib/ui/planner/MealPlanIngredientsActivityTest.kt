/*
 * Tests MealPlanIngredientsActivity against the local server for a Firebase-signed-in user.
 * ingredients() signs in, connects the planner account through MealPlanViewModel and stores the
 * response in Preferences. It then plans recipe 7004 on 3 January 2024 and starts the activity for
 * that one day, returning once the list has rows. One test checks the aisle-grouped rows and the
 * save to the cloud list; the other checks the PDF export through the document picker and the
 * share intent that follows. tearDown stops the server and signs out, so no sign-in carries over
 * between tests.
 */
package com.belmerix.recipe.lib.ui.planner

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Preferences
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.vm.await
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.belmerix.videoplayer.lib.ui.row
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.home.recipes.food.drink.server.LocalApiServer
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.belmerix.videoplayer.lib.ui.declaresPermission
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.text.DateFormat

/** The ingredients of a planned day, from its start intent, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MealPlanIngredientsActivityTest {

    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Local midnight; day.millis / 1000 turns it into the epoch seconds the plan request takes.
     */
    private val day = DateTime(2024, 1, 3, 0, 0)

    @After
    fun tearDown() {
        // Frees the port for the next test.
        server.stop()
        FirebaseAuth.getInstance().signOut()
    }

    /** Signed in with half the Chicken Burrito Bowl (2 of 4 servings) planned for the day; the screen once filled. */
    private fun ingredients(): Pair<Activity, RecyclerView> {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("planner", null))
        val vm = MealPlanViewModel(app)
        // connectUser gives a LiveData; await pumps the main looper until it emits, and the body
        // must be present.
        val user = vm.connectUser(ConnectUserRequest(FirebaseAuth.getInstance().currentUser!!.uid)).await().body()!!
        // Saved before the activity is built below.
        Preferences.saveConnectUserResponse(app, user)
        vm.addToMealPlan(user.username, user.hash, MealPlanAddRequest(day.millis / 1000, 2, 0,
                MealPlanItemType.RECIPE, MealPlanItemValue(7004, 2, "Chicken Burrito Bowl"))).await()
        val intent = Intent(app, MealPlanIngredientsActivity::class.java)
                .putExtra("start_date", day.toDate()).putExtra("end_date", day.plusDays(1).toDate())
        val activity = Robolectric.buildActivity(MealPlanIngredientsActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.C0)
        // Waits for the asynchronous load to deliver rows.
        waitUntil { list.adapter!!.itemCount > 0 }
        return activity to list
    }

    @Test
    fun theDaysIngredientsAreListedByAisleAndSavedToTheCloudList() {
        val (activity, list) = ingredients()
        // The screen's title is the start date in the default MEDIUM date format.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(day.toDate()),
                activity.requireViewById<TextView>(android.R.id.title).text.toString())
        // Item rows have an X view, so they read "X text i1 text"; aisle header rows lack it,
        // listOfNotNull drops the null, and only i1 remains.
        val rows = (0 until list.adapter!!.itemCount).map { i ->
            list.row(i).let { row -> listOfNotNull(row.findViewById<TextView>(R.id.X)?.text, row.requireViewById<TextView>(R.id.i1).text).joinToString(" ") }
        }
        // Aisles run alphabetically with their items under them; the amounts are those for the
        // planned servings.
        assertEquals(listOf("Canned and Jarred", "0.5\ncan Black beans", "Meat", "0.5\nlb Chicken breast", "Pasta and Rice", "0.75\ncup Rice",
                "Produce", "0.5\npiece Avocado", "1\npiece Tomato", "Spices and Seasonings", "1\ntsp Chili powder"), rows)

        // JobIntentService keeps the job enqueuer of the first context it saw (an earlier test's).
        androidx.core.app.JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
                .let { (it.get(null) as MutableMap<*, *>).clear() }
        // Cancels every job first, so a pending job 1000 can only come from the menu click below.
        val jobs = app.getSystemService(JobScheduler::class.java)!!.apply { cancelAll() }
        shadowOf(activity).clickMenuItem(R.id.I)
        // Lets the enqueue and the snackbar happen before the checks.
        ShadowLooper.idleMainLooper()
        assertNotNull(jobs.getPendingJob(1000))
        assertEquals(app.getString(R.string.o0), activity.requireViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
    }

    @Test
    fun exportWritesThePdfToTheChosenDocument() {
        val (activity, _) = ingredients()
        // Checks the manifest declares the permission, then grants it so the export does not stop
        // at a permission request.
        assertTrue(declaresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Menu item M starts the PDF export.
        shadowOf(activity).clickMenuItem(R.id.M)
        // The export first asks for a target document with a result-returning
        // ACTION_CREATE_DOCUMENT.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        // The suggested file name uses the SHORT date format of the start date.
        assertEquals("ShoppingList - ${DateFormat.getDateInstance(DateFormat.SHORT).format(day.toDate())}.pdf", picker.getStringExtra(Intent.EXTRA_TITLE))

        val file = File.createTempFile("list", ".pdf")
        // Returning RESULT_OK with the temp file's URI makes the activity write the PDF into that
        // file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The first page must hold exactly one annotation, a link; single throws otherwise.
        PDDocument.load(file).use { pdf ->
            val link = pdf.getPage(0).annotations.single() as PDAnnotationLink
            assertEquals("https://links.example/app", (link.action as PDActionURI).uri)
        }
        // After writing, the started intent carries the ACTION_SEND share intent in EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
    }
}
