/*
 * Hosts the main screen: a navigation graph driven by a bottom bar, an options menu whose login
 * and profile entries follow the Firebase sign-in state, and routing from incoming intents.
 * onCreate sets the toolbar and builds navController before navigateToTab uses it, then handles
 * any deep link. Later intents arrive through onNewIntent and only go through deep-link handling.
 * Each resume invalidates the menu, so onPrepareOptionsMenu reads the signed-in user again and
 * reloads the profile picture with Glide, and every other resume requests an open ad.
 */
package com.belmerix.recipe.lib.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.activity.LoginActivity
import com.belmerix.recipe.lib.ui.activity.ProfileActivity
import com.belmerix.recipe.lib.ui.activity.RecipeAutocompleteSearchActivity
import com.belmerix.recipe.lib.ui.activity.ShoppingListActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper

@AndroidEntryPoint
class MainActivity : HiltMainActivityBase(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null until setupNavigation runs; onNavigationItemSelected and onSupportNavigateUp
     * dereference it with !!, so they throw if navigation was never set up.
     */
    private var navController: NavController? = null
    private var appBarConfiguration: androidx.navigation.ui.AppBarConfiguration? = null
    /**
     * Starts true, so the first resume loads an ad; onResume flips it each time.
     */
    private var showAdOnResume = true

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MainActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Reads the optional nav_tab extra; a missing or unknown value leaves the start destination in
     * place.
     */
    private fun navigateToTab(intent: Intent?) {
        when (intent?.getStringExtra("nav_tab")) {
            "favorites" -> navController?.navigate(R.id.navigation_favorites)
            "drinks" -> navController?.navigate(R.id.navigation_drinks)
            "videos" -> navController?.navigate(R.id.navigation_videos)
            "plan" -> navController?.navigate(R.id.navigation_plan)
        }
    }

    private fun setupNavigation() {
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // These five destinations count as top level, so the toolbar shows no Up arrow on any of
        // them.
        appBarConfiguration = AppBarConfiguration.Builder(
                R.id.navigation_home,
                R.id.navigation_drinks,
                R.id.navigation_favorites,
                R.id.navigation_plan,
                R.id.navigation_videos
            )
            .build()

        // Without a bottom bar in the layout, the action bar is not wired to navigation either,
        // although navController is still set.
        findViewById<BottomNavigationView>(R.id.bottom_navigation)?.let {
            NavigationUI.setupActionBarWithNavController(this, navController!!, appBarConfiguration!!)
            NavigationUI.setupWithNavController(it, navController!!)
            // Set after setupWithNavController, which replaces the bottom bar's listener.
            it.setOnItemSelectedListener { menuItem: MenuItem ->
                onNavigationItemSelected(menuItem)
            }
        }
    }



    private fun updateProfileMenuIcon(user: FirebaseUser?, profileItem: MenuItem) {
        // The click checks the current user at click time, not the user passed in, so a sign-out
        // after the menu was prepared still leads to login.
        profileItem.actionView?.setOnClickListener {
            if(FirebaseAuth.getInstance().currentUser != null) {
                ProfileActivity.start(this)
            } else {
                LoginActivity.start(this)
            }
        }

        val imageView =profileItem.actionView?.findViewById<ImageView>(android.R.id.icon)
        val placeholderIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_profile_placeholder, theme)!!
        DrawableCompat.setTint(placeholderIcon, ContextCompat.getColor(this, android.R.color.white))
        val photoUrl: Uri? = user?.photoUrl

        // Glide is used only for a signed-in user with a non-empty photo URL; otherwise the tinted
        // placeholder is set directly, and nothing happens if the action view has no icon view.
        if (user != null && photoUrl != null && imageView != null && photoUrl.toString().isNotEmpty()) {
            Glide.with(this)
                .load(photoUrl)
                .into(DrawableImageTarget(imageView, placeholderIcon))
        } else if (imageView != null) {
            imageView.setImageDrawable(placeholderIcon)
        }
    }

    // Opens deep links of the form home://recipes.app/{recipe|drink}/{id}
    private fun handleIntent(intent: Intent?) {
        val data = intent?.data
        val paths = data?.pathSegments
        if (intent != null && data != null && paths != null && paths.size == 2) {
            if ("home" == data.scheme) {
                if ("recipes.app" == data.host) {
                    if ("recipe" == paths[0]) {
                        SpoonacularRecipeActivity.start(this, paths[1], null, null)
                    } else if ("drink" == paths[0]) {
                        SpoonacularDrinkActivity.start(this, paths[1], null, null)
                    }
                }
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (findViewById<Toolbar>(R.id.toolbar) != null) {
            setSupportActionBar(findViewById(R.id.toolbar))
        }

        setupNavigation()
        navigateToTab(intent)
        handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including recreation after a configuration change.
        ActivityOpenAdActivity.destroy()
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // The plan tab needs a signed-in user; without one it opens login, pops the fragment back
        // stack, and returns false so the bottom bar keeps its previous selection.
        if (menuItem.itemId == R.id.navigation_plan && currentUser == null) {
            LoginActivity.start(this)
            supportFragmentManager.popBackStack()
            return false
        }
        // Maps the menu item id to the destination with the same id in the navigation graph.
        NavigationUI.onNavDestinationSelected(menuItem, navController!!)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the deep link is handled here; a nav_tab extra in a later intent does not change
        // the tab.
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                RecipeAutocompleteSearchActivity.start(this)
                true
            }
            R.id.action_shopping_list -> {
                ShoppingListActivity.start(this)
                true
            }
            R.id.action_login -> {
                LoginActivity.start(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Login and profile entries are shown exclusively by whether a Firebase user exists; this runs
     * again after each invalidateOptionsMenu from onResume.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val firebaseAuth = FirebaseAuth.getInstance()
        val user: FirebaseUser? = firebaseAuth.currentUser

        val login = menu.findItem(R.id.action_login)
        login.isVisible = (user == null)

        val profile = menu.findItem(R.id.action_profile)
        profile.isVisible = (user != null)

        updateProfileMenuIcon(user, profile)

        return true
    }

    override fun onResume() {
        super.onResume()
        // Makes the menu read the sign-in state again, which may have changed while another
        // activity was in front.
        invalidateOptionsMenu()

        // The open ad is loaded only on every other resume
        if (showAdOnResume) {
            // Example: resume 1 loads an ad and sets the flag to false, resume 2 only sets it back
            // to true, and resume 3 loads again.
            val adUnitId = getString(R.string.open_ad_unit_id)
            ActivityOpenAdActivity.loadAd(this, adUnitId)
            showAdOnResume = false
        } else {
            showAdOnResume = true
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Looks up the controller again instead of using the field; if navigation cannot go up
        // from the current destination, the default Up handling runs.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        return NavigationUI.navigateUp(navController, appBarConfiguration!!)
                || super.onSupportNavigateUp()
    }
}
