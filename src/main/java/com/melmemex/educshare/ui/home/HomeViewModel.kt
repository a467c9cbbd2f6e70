/*
 * Loads all activities from the DAO, drops those with blank ids, sorts the rest and publishes them
 * through a LiveData that HomeFragment observes. setContext must be called first, because
 * initActivities reads the DAO and launches in the fragment's lifecycleScope.
 */
package com.melmemex.educshare.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope

import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.dao.ActivitiesDao
import com.melmemex.educshare.db.AppDatabase

import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    private val _activities = MutableLiveData<List<Activities>>()
    private lateinit var homeFragment: HomeFragment
    private lateinit var activitiesDao: ActivitiesDao

    // The backing LiveData is private so it can only be
    // updated inside the view model.
    val activities: LiveData<List<Activities>>
        get() = _activities
    fun initActivities(){
        homeFragment.lifecycleScope.launch {
            var dao = activitiesDao
            val result:MutableList<Activities> = ArrayList(dao.getAllActivities())
            result.removeIf(hasBlankId())
            // Ids are compared as numbers, so "3", "10" and "7" come out as 10, 7, 3; any id that
            // does not parse as a Long makes toLong throw.
            val sortedList: List<Activities> = result.sortedByDescending { it.id.toLong() }
            _activities.setValue(sortedList)
        }
    }

    fun setContext(homeFragment: HomeFragment){
        this.homeFragment = homeFragment
        this.activitiesDao = AppDatabase.getDatabase(homeFragment.requireContext()).activitiesDao()
    }

    private fun hasBlankId():(Activities) -> Boolean = {
        it.id.trim().isEmpty()
    }
}
