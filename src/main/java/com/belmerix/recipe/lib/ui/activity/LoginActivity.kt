/*
 * Signs the user in with Google or Facebook, turns the provider token into a Firebase credential,
 * and on success copies local favorites and shopping list items to Firestore, writes a user
 * document, then registers the user with a backend before finishing. Google runs
 * startGoogleSignIn, then onActivityResult with request code 3232, then firebaseAuthWithGoogle.
 * Facebook runs startFacebookLogin, then the callback registered in onCreate, which
 * onActivityResult feeds through the CallbackManager, then firebaseAuthWithFacebook. Both paths
 * meet in signInWithCredential. One progress dialog is shared across these steps: showProgress
 * reuses it while it is showing, and the cancel and failure paths dismiss it.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.RecipesUser
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.ui.planner.MealPlanViewModel
import com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel
import com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.utilities.reporting.FirebaseRequests
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.core.AnalyticsLogger
import app.core.FirestoreRefs
import app.core.Preferences
import timber.log.Timber

@AndroidEntryPoint
class LoginActivity : HiltLoginActivityBase() {
    /**
     * Assigned in onCreate; while it is null, signInWithCredential does nothing at all.
     */
    private var mFirebaseAuth: FirebaseAuth? = null
    private lateinit var mFirebaseRequests: FirebaseRequests
    /**
     * Its connectUser call is the last step of sign-in, and its first response ends the activity.
     */
    private val mealPlanViewModel : MealPlanViewModel by viewModels()
    private val favoriteRecipesViewModel : FavoriteRecipesViewModel by viewModels()
    private val shoppingListViewModel : ShoppingListViewModel by viewModels()
    /**
     * Created before the Facebook callback is registered; onActivityResult hands every result to
     * it so the SDK can reach that callback.
     */
    private var mCallbackManager: CallbackManager? = null
    /**
     * Null until the first showProgress call; afterwards it holds the most recently created
     * dialog.
     */
    private var mProgressDialog : ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFirebaseRequests = FirebaseRequests.getInstance(this)
        mFirebaseAuth = FirebaseAuth.getInstance()

        mCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            mCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    Timber.d("onCancel: facebook login cancelled")
                    dismissProgressDialog()
                }

                override fun onError(error: FacebookException) {
                    Timber.e("onError: facebook login failed, %s", error.toString())
                    dismissProgressDialog()
                }

                // The dialog is not dismissed here, so "Signing in" stays up until Firebase
                // sign-in succeeds or fails.
                override fun onSuccess(loginResult: LoginResult) {
                    Timber.d("onSuccess: loginResult = [$loginResult]")
                    firebaseAuthWithFacebook(loginResult.accessToken)
                }
            })

        setContentView(R.layout.activity_login)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The `!!` throws at startup if activity_login lacks either button id.
        findViewById<View>(R.id.google_sign_in_button)!!.setOnClickListener { startGoogleSignIn() }
        findViewById<View>(R.id.facebook_sign_in_button)!!.setOnClickListener { startFacebookLogin() }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a destroyed
        // window.
        dismissProgressDialog()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook CallbackManager first, whatever its request code,
        // before the Google check below.
        if (mCallbackManager != null) {
            mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult: requestCode = [$requestCode], resultCode = [$resultCode]")
        // request code of the Google sign-in intent
        if (requestCode == 3232) {
            // The returned task is already complete; reading result throws when sign-in failed or
            // was cancelled, which lands in the catch.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.result
                firebaseAuthWithGoogle(account)
            } catch (e: Exception) {
                // Google Sign In failed, update UI appropriately
                Timber.e("onActivityResult: sign in with google failed, %s", e.message)
                dismissProgressDialog()
            }
        }
    }

    private fun startGoogleSignIn() {
        showProgress("Signing in")
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(this, gso)
        // Signing out first drops the cached Google account so the account chooser appears again;
        // the intent starts once signOut completes, whether or not it succeeded.
        googleSignInClient.signOut()
            .addOnCompleteListener(
                this
            ) { task ->
                val signInIntent = googleSignInClient.signInIntent
                // 3232 must match the request code checked in onActivityResult.
                startActivityForResult(signInIntent, 3232)
            }
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        Timber.d("firebaseAuthWithGoogle: account = [$acct]")
        // Only the ID token is passed; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        signInWithCredential(credential)
    }

    private fun startFacebookLogin() {
        showProgress("Signing in")
        // Logging out first discards any earlier Facebook session, so a fresh login result reaches
        // onSuccess.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    private fun firebaseAuthWithFacebook(accessToken: AccessToken) {
        Timber.d("firebaseAuthWithFacebook: access token = [$accessToken]")
        val credential = FacebookAuthProvider.getCredential(accessToken.token)
        signInWithCredential(credential)
    }

    /**
     * On success, starts both local-to-cloud syncs, then writes the user document and connects the
     * user once that write completes; on failure, clears the dialog and shows a snackbar.
     */
    private fun signInWithCredential(credential: AuthCredential) {
        if (mFirebaseAuth != null) {
            val authResultTask = mFirebaseAuth!!.signInWithCredential(credential)
            if (authResultTask != null) {
                authResultTask.addOnCompleteListener(this) { task ->
                    lateinit var firebaseUser: FirebaseUser
                    // The also block assigns firebaseUser only when currentUser is non-null, so
                    // the lateinit is read only on the branch where it is set.
                    if (task.isSuccessful && mFirebaseAuth!!.currentUser?.also { firebaseUser = it } != null) {
                        Timber.d("signInWithCredentials: user signed in, ${firebaseUser.uid}")
                        // Only lastSeen is filled in, and set without merge options replaces any
                        // existing user document.
                        val recipesUser = RecipesUser()
                        recipesUser.lastSeen = System.currentTimeMillis()
                        val displayName = parseDisplayName(firebaseUser.displayName)
                        val reference = FirestoreRefs.userDocument(firebaseUser.uid)
                        // Both syncs start alongside the user write and do not wait for it.
                        syncShoppingList(firebaseUser)
                        syncFavoriteRecipes(firebaseUser)
                        // The listener runs whether the write succeeded or failed, because the
                        // task is not checked.
                        reference.set(recipesUser).addOnCompleteListener { task ->
                            val firstName = displayName[0]
                            val lastName = displayName[1]
                            val usersData =
                                mealPlanViewModel.connectUser(ConnectUserRequest(firebaseUser.uid,
                                                                      firstName,
                                                                      lastName,
                                                                      firebaseUser.email))
                            // The first emission finishes the activity; removeObservers still runs
                            // because finish does not stop the current code.
                            usersData.observe(this, Observer { userResponse ->
                                Timber.d("signInWithCredentials: user signed in, %s", firebaseUser.uid)
                                val connectResult = userResponse.body()
                                // A null body, such as from an unsuccessful response, is only
                                // logged; the activity still logs "login" and finishes.
                                connectResult?.run {
                                    Preferences.saveConnectUserResponse(this@LoginActivity, connectResult)
                                }
                                    ?: run {
                                        Timber.d("userResponse is null")
                                    }
                                AnalyticsLogger.logEvent(this@LoginActivity, "login")
                                finish()
                                usersData.removeObservers(this)
                            })
                        }
                    } else {
                        // If sign in fails, display a message to the user.
                        val exceptionMsg = task.exception?.message ?: "unknown error"
                        Timber.e("signInWithCredentials: failed to sign in with credentials, %s", exceptionMsg)
                        dismissProgressDialog()
                        Snackbar.make(findViewById<View>(android.R.id.content)!!,
                                      "Authentication Failed.",
                                      Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Stays subscribed for the activity's lifetime, so each non-empty emission writes a new batch;
     * using the item id as the document id makes repeat writes overwrite the same documents.
     */
    private fun syncFavoriteRecipes(user: FirebaseUser) {
        val liveData = favoriteRecipesViewModel.favorites

        liveData.observe(this) { items ->
            Timber.d("syncFavoriteRecipes: favorites = [$items]")
            if (items != null && !items.isEmpty()) {
                runOnUiThread { showProgress("Syncing favorite recipes") }
                val db = FirebaseFirestore.getInstance()
                val batch = db.batch()
                val collection = FirestoreRefs.userFavorites(user.uid)
                for (item in items) {
                    // Document ids come from item.getId(), so two items with the same id collapse
                    // into one document.
                    val reference = collection.document(item.getId())
                    batch.set(reference, item)
                }
                batch.commit()
                    .addOnCompleteListener { task -> Timber.d("syncFavoriteRecipes: ${task.isSuccessful}") }
            }
        }
    }

    /**
     * Uploads only items without a docId; each gets a generated Firestore id set on the item
     * before batch.set, so the stored document carries its own id.
     */
    private fun syncShoppingList(firebaseUser: FirebaseUser) {
        val liveData = shoppingListViewModel.getListEntries(ShoppingList.DEFAULT_LIST_ID)

        liveData.observe(this) { items ->
            if (items != null && !items.isEmpty()) {
                runOnUiThread { showProgress("Syncing shopping list") }
                val db = FirebaseFirestore.getInstance()
                val batch = db.batch()
                // The remote list is named "Default", while the local entries come from
                // ShoppingList.DEFAULT_LIST_ID.
                val collection = FirestoreRefs.shoppingListItems(firebaseUser.uid,
                                                                 "Default")
                for (item in items) {
                    if (TextUtils.isEmpty(item.getDocId())) {
                        val reference = collection.document()
                        item.setDocId(reference.id)
                        batch.set(reference, item)
                    }
                }
                batch.commit()
                    .addOnCompleteListener { task -> Timber.d("syncShoppingList: ${task.isSuccessful}") }
            }
        }
    }

    /**
     * Splits on the first space after trimming the ends: "Ada Lovelace King" gives ["Ada",
     * "Lovelace King"], "Cher" gives ["Cher", ""], and null or "" gives ["", ""].
     */
    private fun parseDisplayName(displayName: String?): List<String> {
        if (displayName == null) return listOf("", "")

        var names = displayName.trim().split(" ", limit = 2).toList()
        return if (names.size == 2) {
            names
        } else names[0].let { listOf(it, "") }

    }

    /**
     * Reuses the visible dialog by changing its message; otherwise it creates a new indeterminate
     * dialog and replaces the stored reference.
     */
    private fun showProgress(message: String) {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.setMessage(message)
        } else {
            mProgressDialog = ProgressDialog.show(this, null, message, true)
        }
    }

    /**
     * Any exception from dismiss is swallowed; the reference is kept, so a later showProgress
     * creates a new dialog.
     */
    private fun dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            try {
                mProgressDialog!!.dismiss()
            } catch (ignored: Exception) {

            }
        }
    }

    /**
     * Callers open this screen with start(context), or use createIntent when they need to start
     * the intent themselves.
     */
    companion object LoginLauncher {

        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

    }
}
