package com.melmemex.educshare.ui.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.UserDao
import com.melmemex.educshare.db.AppDatabase
import kotlinx.coroutines.launch

class CommunityViewModel : ViewModel() {

    private var userId : String = ""
    private val _users = MutableLiveData<List<User>>()

    lateinit var userDao: UserDao
    val users: LiveData<List<User>> get() = _users

    /**
     * sendFragment must be called first; otherwise userDao is uninitialized
     * and access throws.
     */
    fun initUsers(u : User){
        // Runs in the view model's scope, which keeps no fragment across a configuration change.
        viewModelScope.launch {
            var users = userDao.getAllUsers().toMutableList()
            // Masked users are dropped before the auth-code filter.
            users.removeIf { isMaskedUser(it) }
            // Keep only users sharing the given user's auth code
            users.removeIf { hasOtherAuthCode(u, it) }

            // Sorted by lastName after filtering.
            users.sortBy { it.lastName }
            // postValue can be called from any thread; observers receive the list on the main
            // thread.
            _users.postValue(users)
        }
    }

    fun sendFragment(communityFragment : CommunityFragment, userId : String){
        userDao = AppDatabase.getDatabase(communityFragment.requireContext()).userDao()
        this.userId = userId
    }

    companion object {
        @JvmStatic
        fun isMaskedUser(user: User): Boolean = user.isMasked

        @JvmStatic
        fun hasOtherAuthCode(u: User, user: User): Boolean = user.authCode.trim() != u.authCode.trim()
    }
}
