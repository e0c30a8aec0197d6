/*
 * Shows the home screen, sends taps on its tiles to other screens or to store pages, and keeps a
 * launch counter in the "MyPref" preferences. onCreate wires the listeners, resets the
 * "24HrsAdBlock" flag once more than a day has passed since "smstimestamp", sets up the download
 * grid, and then increments "STARTCOUNT". onResume reads that counter and, on a few chosen counts,
 * starts the in-app review flow through requestReview. The increment runs in onCreate and the
 * check runs in onResume, so the count seen on resume already includes the current creation.
 */
package zalnolia.newconcretemixdesign

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import zalnolia.cmdprotottype.R
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class MainActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DownloadAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Asks for review info asynchronously and launches the review flow on this activity only when
     * that request succeeds. A failed request is dropped with no retry or message.
     */
    private fun requestReview()  {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener {
            if (it.isSuccessful) {
                val reviewInfo = it.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                // The flow's result goes to ReviewFlowCallback, so nothing the app does next
                // depends on how the review ended.
                flow.addOnCompleteListener(ReviewFlowCallback)
            }
        }
    }

    /**
     * Singleton listener whose onComplete body is empty, so every review flow completion is
     * ignored.
     */
    internal object ReviewFlowCallback : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
        }
    }

    /**
     * Adds one to the int stored under startCount in "MyPref". A missing key reads as 0, so the
     * first call stores 1.
     */
    fun incrementLaunchCount(startCount : String){
        val context = applicationContext
        //Name the pref file
        val MyPref = "MyPref"
        //Name of the counter to use
        val launchesString = startCount
        //Create the pref and the editor
        val myPreferences : SharedPreferences = context.getSharedPreferences(MyPref, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = myPreferences.edit()
        //Increment it each time
        var launches = myPreferences.getInt(launchesString, 0)
        launches += 1
        editor.putInt(launchesString, launches)
        //Apply or commit it
        editor.apply()
        editor.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.main_display_screen)
        var sharedpreferences = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE
        )

        var editor = sharedpreferences.edit()
        // Reads as 0 when no timestamp has been saved, so on a first start the elapsed time is
        // always more than a day.
        var smsRefTimeStamp = sharedpreferences.getLong("smstimestamp",0)
        // 86400000 ms is 24 hours. For example, a timestamp saved at T and a start at T plus 25
        // hours gives 90000000, which is greater than the limit, so the flag is set to "UNACTIVE".
        // This block only resets the flag and never updates smstimestamp.
        if(System.currentTimeMillis() - smsRefTimeStamp>86400000) {

            editor.putString("24HrsAdBlock", "UNACTIVE")
            editor.apply()
            editor.commit()
        }
        val rate = findViewById<LinearLayout>(R.id.rate)
        val removeAdsFiles = findViewById<LinearLayout>(R.id.youtube)
        val otherWebApks = findViewById<LinearLayout>(R.id.other)
        val isDesignWizard =findViewById<View>(R.id.one)
        val savedDesigns =findViewById<View>(R.id.two)
        val estimation =findViewById<View>(R.id.three)
        val imageTable =findViewById<View>(R.id.isImage)

        imageTable.setOnClickListener {
            startActivity(Intent(this, TabelsActivity::class.java))
        }
        isDesignWizard.setOnClickListener {
            startActivity(Intent(this, ISDesignFragmentsActivity::class.java))

        }
        savedDesigns.setOnClickListener {
            startActivity(Intent(this, DesignMixView::class.java))

        }
        estimation.setOnClickListener {
            startActivity(Intent(this, Estimation::class.java))

        }
        rate.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "zalnolia.cmdprotottype" + "&hl=en")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "zalnolia.cmdprotottype" + "&hl=en")
                    )
                )
            }
        }
        // Uses the same store-app-then-web fallback for the developer listing page.
        otherWebApks.setOnClickListener {
            val devID = "YOUR_DEVELOPER_ID"
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://dev?id=$devID")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=$devID")
                    )
                )
            }

        }
        removeAdsFiles.setOnClickListener {
            startActivity(Intent(this, RemoveAds::class.java))

        }


        // The grid's adapter is given this activity, and setHasFixedSize tells RecyclerView that
        // content changes do not resize the list itself.
        recyclerView = findViewById(R.id.downloadRecyclerView)
        layoutManager = GridLayoutManager(this, 4)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        adapter = DownloadAdapter(this)
        recyclerView.adapter = adapter
        (layoutManager as GridLayoutManager).spanCount = 2
        // Runs on every onCreate, including a recreation after rotation, so the counter tracks
        // activity creations and not only cold starts.
        incrementLaunchCount("STARTCOUNT")
    }
    /**
     * Runs each time the activity comes to the foreground. Without a new onCreate the count stays
     * the same, so a matching count asks for a review again on each resume.
     */
    override fun onResume() {
        super.onResume()
        val context = applicationContext
        val MyPref = "MyPref"

        val prefs: SharedPreferences = context.getSharedPreferences(MyPref, Context.MODE_PRIVATE)
        val launchesString = "STARTCOUNT"
        //Return the count or 0 if not found
        val launches = prefs.getInt(launchesString, 0)
        //Skip launches 5, 30 and 60
        if (launches != 5 && launches != 30 && launches != 60){
            //Ask for a review on these launch counts
            if (launches == 2 || launches == 15 || launches == 35 || launches == 90) {
                requestReview()

            }
        }
    }



}
