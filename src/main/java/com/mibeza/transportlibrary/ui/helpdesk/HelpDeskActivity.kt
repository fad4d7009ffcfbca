/*
 * Shows the help desk layout under a toolbar that serves as the action bar, with the screen title
 * set in a separate text view. launch() starts it from any Activity.
 */
package com.mibeza.transportlibrary.ui.helpdesk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import com.mibeza.transportdriver.R

/**
 * Help desk screen: a title and how to reach the help desk. Up returns to the caller.
 */
class HelpDeskActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_desk)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The toolbar's own title is hidden, so only the tvScreenTitle text shows.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.tvScreenTitle).setText(R.string.help_desk)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the Up arrow enabled in onCreate. Finishing the activity returns to
        // the screen below it, not to a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun launch(context: Activity) {
            context.startActivity(Intent(context, HelpDeskActivity::class.java))
        }
    }
}
