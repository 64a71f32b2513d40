/*
 * Shows the end-of-match result: a leaderboard card, a reward dialog when the first row won money,
 * and buttons to join a next free or paid room, open a treasure box or go home. ResultScreen
 * requests the profile, treasure box and leaderboard once, then reacts to each ResultViewModel
 * state flow in its own LaunchedEffect. A successful profile triggers the live-room request and
 * sets the wallet balance and stage that the room filter later reads. The chosen rooms decide
 * which buttons BottomButtonSection draws. Joining a room relaunches MatchLiveActivity; every
 * other exit goes through closeActivityWithResult, which returns an OK result carrying a refresh
 * flag.
 */
package com.meltefen.ui.features.match.composable.screens

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltefen.R
import com.meltefen.models.Leaderboard
import com.meltefen.models.LeaderboardRow
import com.meltefen.models.Rooms
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.features.match.composable.AvatarText
import com.meltefen.ui.features.match.composable.LeaderboardItem
import com.meltefen.ui.features.match.composable.dialogs.ResultRewardDialog
import com.meltefen.ui.features.match.utils.SoundManager
import com.meltefen.ui.temp.viewmodels.ResultViewModel
import com.meltefen.ui.theme.AppColors
import com.meltefen.ui.theme.Dimensions
import com.meltefen.ui.theme.lilitaOne
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog
import com.meltefen.utils.showToast

/**
 * Root of the result page. matchId is used for the live-room request and forwarded on join, roomId
 * selects the leaderboard, and matchName is only forwarded to the next MatchLiveActivity.
 */
@Composable
fun ResultScreen(
    viewModel : ResultViewModel,
    matchId : String,
    roomId : String,
    matchName: String
) {
    // Each state is an ApiState read through collectAsState, so a new emission recomposes the
    // screen and restarts any LaunchedEffect keyed on that value.
    val profileData by viewModel.profileState.collectAsState()
    val liveRoomData by viewModel.liveRoomsState.collectAsState()
    val treasureBoxData by viewModel.treasureBoxState.collectAsState()
    val leaderboardData by viewModel.leaderboardState.collectAsState()
    val joinRoomData by viewModel.joinRoomState.collectAsState()
    // Compared with "!= true" further down, so both null and false keep the loading dialog on
    // screen.
    val initialDataReceivedSuccessfully by viewModel.initialDataReceived.collectAsState()

    // Withdrawable wallet balance. It stays 0 until the profile loads, and only paid rooms with an
    // entry fee at or below it are offered.
    val remainingPrize = remember { mutableIntStateOf(0) }
    // Stage used to match free rooms. It defaults to 1 until the profile arrives.
    val userLevel = remember { mutableIntStateOf(1) }
    // True once the treasure box unlock time has passed. It only matters when no room is offered.
    val treasureBoxUnlock = remember { mutableStateOf(false) }
    // Plain remember, not rememberSaveable, so the reward dialog can show again if this
    // composition is recreated after being dismissed.
    val showResultRewardPopup = remember {mutableStateOf(true)}

    // The first matching free and paid rooms. Null means none matched, and BottomButtonSection
    // falls back to the treasure box or the home button.
    var freeLiveRooms by remember { mutableStateOf<Rooms?>(null) }
    var paidLiveRooms by remember { mutableStateOf<Rooms?>(null) }

    // This screen is hosted by MatchLiveActivity
    val context = LocalContext.current
    // The cast requires the host to be a MatchLiveActivity; any other context throws
    // ClassCastException here.
    val activity = context as MatchLiveActivity
    // Keyed on Unit, so these requests run once when the screen enters composition and are not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getUserProfile()
        viewModel.getTreasureBox()
        // The leaderboard is fetched for the room just played, not for the match.
        viewModel.getLeaderboard(roomId = roomId)

        // Records a tracking event for opening the result page.
        viewModel.mixpanelResultPageEventTracker()
    }

    // Runs again on every new joinRoomData value, so each Success starts exactly one new activity.
    LaunchedEffect(joinRoomData) {
        when (val state = joinRoomData) {
            is ApiState.Success -> {
                // The success payload is a Pair. Only its second element, the room, is read here.
                val data = state.data
                val rooms = data.second
                // The joined room opens in a new MatchLiveActivity, and this one finishes. The new
                // activity's result is forwarded to whoever started this one. data.second is the
                // room whose ids are passed on.
                val intent = Intent(activity, MatchLiveActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    putExtra("extra_match_name", matchName)
                    putExtra("extra_room_id", rooms.id)
                    putExtra("extra_contest_id", rooms.contest.id)
                    putExtra("extra_match_id", matchId)
                }
                // The new activity is started before this one finishes, so the task never goes
                // without a foreground screen.
                activity.startActivity(intent)
                activity.finish()
            }
            is ApiState.Error -> activity.showToast(state.message)
            else -> {}
        }
    }

    // Only a Success does real work. Loading and Error both just log.
    LaunchedEffect(profileData) {
        when (val profileState = profileData) {
            is ApiState.Success -> {
                // Live rooms are requested only after the profile succeeds. The balance and stage
                // below are set in the same effect run with no suspension in between, so they hold
                // their values before the room result can be collected.
                viewModel.getLiveRooms(matchId)
                showLog("Profile State success case is here")
                val profileDetailState = profileState.data
                // A missing wallet or amount gives 0, and then no paid room can pass the fee
                // check.
                remainingPrize.intValue = profileDetailState.wallet?.withdrawableAmount ?: 0
                showLog("Profile Withdrawl balance ${remainingPrize.intValue}")
                // Stage 2 above level 10, stage 0 for level 1, stage 1 otherwise
                userLevel.intValue = when {
                    ((profileDetailState.maxLevel ?: 0) > 10) -> 2
                    profileDetailState.maxLevel == 1 -> 0
                    else -> 1
                }
                showLog("Profile user stage is ${userLevel.intValue}")
            }

            else -> {
                showLog("Profile State showing error part")
            }
        }
    }

    LaunchedEffect(treasureBoxData) {
        when (val boxDataState = treasureBoxData) {
            is ApiState.Success -> {
                val boxResponse = boxDataState.data
                // A missing lootbox or unlock time counts as 0, which is always in the past, so
                // the box reads as unlocked.
                val unlockTime = boxResponse.lootbox?.unlockTime ?: 0L
                // Both sides are in epoch seconds, hence the division by 1000. The comparison is
                // strict: with unlockTime 1000 and a current time of 1000 s the box is still
                // locked, and at 1001 s it is unlocked.
                treasureBoxUnlock.value = (unlockTime < (System.currentTimeMillis() / 1000))
            }

            else -> {}
        }
    }

    // The filters read userLevel and remainingPrize when this effect runs. Since those are not
    // keys, a later profile change does not re-filter until a new liveRoomData arrives.
    LaunchedEffect(liveRoomData) {
        when (val state = liveRoomData) {
            is ApiState.Success -> {
                val data = state.data
                // A free room must have a zero fee, a non-negative startOver, status 1 and a stage
                // equal to the user's stage. The first such room in list order wins.
                freeLiveRooms = data.rooms
                    .firstOrNull { room ->
                        room.entryFee == 0 && room.contest.startOver > -1 && room.stage == userLevel.intValue && room.contest.status == 1
                    }
                // A paid room needs no stage match, only an affordable fee. With a balance of 50
                // and fees listed as 100 then 25, the 25 room is picked; with a balance of 0 none
                // is.
                paidLiveRooms = data.rooms.firstOrNull { room ->
                    room.entryFee > 0 && room.contest.startOver > -1 && room.contest.status == 1 && room.entryFee <= remainingPrize.intValue
                }
            }

            is ApiState.Loading -> {
                showLog("Live Room State Loading")
            }

            is ApiState.Error -> {
                showLog("Live Room State Error ${state.message}")
            }

            else -> {}
        }
    }

    // System back applies the home tracking and the refresh result before closing.
    BackHandler(
        enabled = true
    ) {
        // The tracking event is sent before the activity finishes, matching the Home button's
        // order.
        viewModel.mixpanelHomeBtnClickEventTracker()
        closeActivityWithResult(activity)
    }

    Scaffold { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {

            // Drawn first, so every later child of the Box paints above it.
            ScreenBackground()

            // Progress dialog
            if (initialDataReceivedSuccessfully != true) {
                showLog("Loading to get the leaderboard data","devuser")
                // Draws on top of whatever the leaderboard branch below shows, and goes away only
                // once initialDataReceived becomes true.
                ShowLoadingProgressDialog()
            }

            // The page content appears only on Success. Loading and Error leave just the
            // background and, possibly, the loading dialog.
            when (val leaderboardState = leaderboardData) {
                is ApiState.Success -> {

                    val leaderboard = leaderboardState.data
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The back arrow skips the home tracking event that the system back
                        // gesture sends.
                        AppBar(
                            onBackClick = {
                                closeActivityWithResult(activity)
                            }
                        )

                        // Space to keep everything below app bar
                        Spacer(modifier = Modifier.height(64.dp))
                        // The leaderboard card is drawn in a fixed 500 dp area, and the button row
                        // follows below it.
                        LeaderboardZone(leaderboard)
                        Spacer(modifier = Modifier.height(32.dp))
                        // The named arguments freeLiveRoom and paidLiveRoom resolve this call to
                        // the overload that takes the rooms directly.
                        BottomButtonSection(
                            isTreasureBoxUnlocked = treasureBoxUnlock.value,
                            freeLiveRoom = freeLiveRooms,
                            paidLiveRoom = paidLiveRooms,
                            onClick = { clickType ->
                                when (clickType) {
                                    ResultPrimaryButtonClickType.TREASURE_BOX -> {
                                        viewModel.mixpanelTreasureBoxBtnClickEvent()
                                        // The activity is handed to the view model, which opens
                                        // the treasure box screen from it.
                                        viewModel.openTreasureBoxActivity(activity)
                                    }

                                    ResultPrimaryButtonClickType.HOME -> {
                                        viewModel.mixpanelHomeBtnClickEventTracker()
                                        closeActivityWithResult(activity)
                                    }

                                    ResultPrimaryButtonClickType.FREE -> {
                                        // The delegated var is copied to a local val because
                                        // Kotlin cannot smart-cast a delegated property after the
                                        // null check.
                                        val freeRoom = freeLiveRooms
                                        if (freeRoom != null) {
                                            viewModel.mixpanelFreeContestBtnClickEvent(freeRoom.contest.id)
                                            // Sets off joinRoomState; the LaunchedEffect on
                                            // joinRoomData then either relaunches the activity or
                                            // shows the error toast.
                                            viewModel.joinRoom(freeRoom)
                                        }else {
                                            activity.showToast("Free room not found")
                                        }
                                    }

                                    ResultPrimaryButtonClickType.PREMIUM -> {
                                        val paidRoom = paidLiveRooms
                                        if (paidRoom != null) {
                                            viewModel.mixpanelPremiumContestBtnClickEvent(paidRoom.contest.id)
                                            viewModel.joinRoom(paidRoom)
                                        }else {
                                            activity.showToast("Paid room not found")
                                        }
                                    }
                                }
                            }
                        )
                    }
                    // The elvis operator binds tighter than ">", so this reads (amount ?: 0) > 0.
                    // An amount of 49.9 truncates to 49 and shows the dialog, while 0.5 truncates
                    // to 0 and does not.
                    if (leaderboard.leaderboard.getOrNull(0)?.winningAmount?.toInt() ?: 0 > 0 && showResultRewardPopup.value) {
                        // The sound manager is created only while the dialog is composed. The
                        // DisposableEffect releases it once dismissal removes this branch from
                        // composition.
                        val soundManager = remember { SoundManager(activity) }
                        DisposableEffect(soundManager) { onDispose { soundManager.release() } }
                        ResultRewardDialog(
                                cashReward = leaderboard.leaderboard.getOrNull(0)?.winningAmount?.toInt() ?: 0,
                                coinsReward = leaderboard.leaderboard.getOrNull(0)?.score?.toInt() ?: 0,
                                levelUp = leaderboard.userLevelChange == 1,
                                newLevel = leaderboard.leaderboard.getOrNull(0)?.level ?: 1,
                                soundManager = soundManager,
                                onDismiss = {
                                    showResultRewardPopup.value = false
                                }
                            )
                    }
                }

                is ApiState.Loading -> {
                    showLog("Loading of leaderboard")
                }
                is ApiState.Error -> {
                    showLog("Error occur to fetch Leaderboard")
                }
                else -> {}
            }
        }
    }
}

/**
 * Application bar with back button and title
 */
@Composable
private fun AppBar(onBackClick: () -> Unit) {
    // Places the back arrow and the "Home" title on one row below large top padding. The trailing
    // empty Box only adds blank space after the title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimensions.paddingLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        IconButton(
            onClick = onBackClick
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBackIosNew,
                contentDescription = "Back",
                tint = AppColors.textPrimary
            )
        }
        Text(
            "Home",
            color = AppColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Box(modifier = Modifier.size(Dimensions.iconSizeSmall))
    }
}

/**
 * Draws the card: a 500 dp rounded panel that starts 32 dp down, with a 64 dp banner laid over its
 * top edge. Rows are listed only when the leaderboard has ended; otherwise a looping animation
 * fills the panel.
 */
@Composable
private fun LeaderboardZone(leaderboard: Leaderboard) {
    // The first row is the current user; move it to the position given by its rank
    val (leaderBoardList, currentUserId) = remember(leaderboard.leaderboard) {
        val list = leaderboard.leaderboard.toMutableList()
        val userId = if (list.isNotEmpty()) {
            val currentUser = list.first()
            // A null rank counts as 1, which leaves the row first.
            val currentUserRank = currentUser.rank ?: 1
            // Example: with rows [U rank 3, A, B, C], U is removed, leaving [A, B, C], and
            // reinserted at index 2, giving [A, B, U, C]. A rank of 1, or above the row count such
            // as 7 for 4 rows, leaves the list unchanged.
            if (currentUserRank > 1 && currentUserRank <= list.size) {
                list.removeAt(0)
                val insertIndex = currentUserRank - 1
                // After the removal the list is one shorter. With 4 rows and rank 4 the index is
                // 3, which equals the new size of 3, so the row is appended at the end.
                if (insertIndex >= list.size) list.add(currentUser) else list.add(
                    insertIndex,
                    currentUser
                )
            }
            // Returned even when the row did not move, so the current user's row is always the one
            // that gets a border. Any other row with the same id is bordered too.
            currentUser.userId
        } else null
        list.toList() to userId
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        // Padding comes before background and border, so the panel is inset 24 dp at the sides and
        // 32 dp from the top. The banner's lower half overlaps it.
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .align(Alignment.TopCenter)
                .padding(top = 32.dp)
                .background(AppColors.textPrimary, RoundedCornerShape(24.dp))
                .border(
                    width = 1.dp,
                    color = AppColors.fourYellow,
                    shape = RoundedCornerShape(24.dp)
                )
                .fillMaxWidth()
                .height(500.dp)
        ) {
            // A leaderboard that has not ended shows only the loading animation, even when rows
            // are present.
            if (leaderboard.hasEnded) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                        .padding(top = 32.dp)
                ) {
                    itemsIndexed(leaderBoardList) { _, user ->
                        LeaderboardItem(user, isCurrentUser = user.userId == currentUserId)
                    }
                }
            }else {
                Box(modifier = Modifier.padding(top = 32.dp).size(500.dp), contentAlignment = Alignment.Center) {
                    val composition by rememberLottieComposition(
                        spec = LottieCompositionSpec.RawRes(R.raw.cricket_loading_lottie)
                    )
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(120.dp),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // Declared after the panel, so the banner and its title draw on top of it.
        Box(
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.banner),
                contentDescription = "Leaderboard banner",
                modifier = Modifier
                    .fillMaxWidth()
            )
            Text(
                text = "LEADERBOARD",
                color = Color.White,
                fontSize = 24.sp,
                fontFamily = lilitaOne,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(bottom = 14.dp)
            )

        }

    }

}

/**
 * One result-screen row: rank 1 is highlighted and the current user's texts are purple. A missing
 * name shows as "Anonymous", a missing score as 0.0.
 */
@Composable
private fun LeaderboardItem(user: LeaderboardRow, isCurrentUser: Boolean) {
    // The same fallback name feeds both the row text and the avatar.
    val name = user.name ?: "Anonymous"
    LeaderboardItem(
        rank = user.rank ?: 0,
        username = name,
        score = user.score?.toString() ?: "0.0",
        reward = "₹${user.winningAmount?.toInt() ?: 0}",
        highlight = user.rank == 1,
        isHavingBorder = isCurrentUser,
        icon = { AvatarText(name = name, imageUrl = user.imageUrl) }
    )
}

/**
 * The buttons are chosen from room availability. With no room at all, an unlocked box gives "Open
 * Treasure Box" and a locked one gives "Home". Otherwise a Free button and/or a Premium button
 * share the row by equal weight, so a single one takes the full width.
 */
@Composable
private fun BottomButtonSection(
    isTreasureBoxUnlocked: Boolean = false,
    freeLiveRoom: Rooms? = null,
    paidLiveRoom: Rooms? = null ,
    onClick: (ResultPrimaryButtonClickType) -> Unit
) {

    // Logged on every recomposition of this section.
    showLog("Status of Paid Live Rooms is $paidLiveRoom and Free Live Rooms is $freeLiveRoom")

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.golden_line),
                contentDescription = "Golden line"
            )

            Text(
                "JOIN NEXT",
                color = AppColors.textPrimary,
                fontSize = 24.sp,
                fontFamily = lilitaOne,
                fontWeight = FontWeight.Bold,
            )

            Image(
                painter = painterResource(id = R.drawable.golden_line),
                contentDescription = "Golden line"
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimensions.paddingLarge)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The treasure box is offered only when neither room exists. Any available room takes
            // priority over it.
            if (freeLiveRoom == null && paidLiveRoom == null && isTreasureBoxUnlocked) {
                ResultPrimaryButton(
                    text = "Open Treasure Box",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onClick(ResultPrimaryButtonClickType.TREASURE_BOX) }
                )
            } else if (freeLiveRoom == null && paidLiveRoom == null){
                ResultPrimaryButton(
                    text = "Home",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onClick(ResultPrimaryButtonClickType.HOME)}
                )
            } else {
                if (freeLiveRoom != null) {
                    ResultPrimaryButton(
                        text = "Free",
                        modifier = Modifier.weight(1f),
                        onClick = { onClick(ResultPrimaryButtonClickType.FREE) }
                    )
                }
                // The 16 dp gap is added only when both buttons are present, so a lone button has
                // no stray spacing.
                if (freeLiveRoom != null && paidLiveRoom != null) {
                    Spacer(modifier = Modifier.width(16.dp))
                }
                if (paidLiveRoom != null) {
                    ResultPrimaryButton(
                        text = "Premium",
                        modifier = Modifier.weight(1f),
                        backgroundColor = AppColors.fourYellow,
                        borderColor = AppColors.textPrimary,
                        onClick = { onClick(ResultPrimaryButtonClickType.PREMIUM) }
                    )
                }
            }
        }
    }

}

@Composable
private fun BottomButtonSection(
    isTreasureBoxUnlocked: Boolean = false,
    isNoMatchLive: Boolean = true,
    isPremiumAvailable: Boolean = false,
    onClick: (ResultPrimaryButtonClickType) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.golden_line),
                contentDescription = "Golden line"
            )

            Text(
                "JOIN NEXT",
                color = AppColors.textPrimary,
                fontSize = 24.sp,
                fontFamily = lilitaOne,
                fontWeight = FontWeight.Bold,
            )

            Image(
                painter = painterResource(id = R.drawable.golden_line),
                contentDescription = "Golden line"
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimensions.paddingLarge)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isTreasureBoxUnlocked && isNoMatchLive) {
                ResultPrimaryButton(
                    text = "Open Treasure Box",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    onClick = { onClick(ResultPrimaryButtonClickType.TREASURE_BOX) }
                )
            } else if (isNoMatchLive){
                ResultPrimaryButton(
                    text = "Home",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    onClick = { onClick(ResultPrimaryButtonClickType.HOME) }
                )
            } else {
                ResultPrimaryButton(
                    text = "Free",
                    modifier = Modifier.weight(1f),
                    onClick = { onClick(ResultPrimaryButtonClickType.FREE) }
                )
                if (isPremiumAvailable) {
                    Spacer(modifier = Modifier.width(16.dp))
                    ResultPrimaryButton(
                        text = "Premium",
                        modifier = Modifier.weight(1f),
                        backgroundColor = AppColors.fourYellow,
                        borderColor = AppColors.textPrimary,
                        onClick = { onClick(ResultPrimaryButtonClickType.PREMIUM) }
                    )
                }
            }
        }
    }

}

/**
 * A 44 dp rounded, clickable box with centred white bold text. The caller's modifier is applied
 * first, so a weight or fillMaxWidth from the row is set before the fixed height.
 */
@Composable
fun ResultPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.green,
    borderColor: Color = AppColors.fourYellow,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .height(44.dp)
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Modal loading spinner. onDismissRequest does nothing, so back presses and outside taps cannot
 * close it; it disappears only when the caller stops composing it.
 */
@Composable
fun ShowLoadingProgressDialog() {
    Dialog(
        onDismissRequest = {},
        content = {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(Color.White, shape = RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                val composition by rememberLottieComposition(
                    spec = LottieCompositionSpec.RawRes(R.raw.cricket_loading_lottie)
                )
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(120.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    )
}

/**
 * Used by the Home button, the back arrow and the system back gesture. It tells the activity that
 * started this one to refresh.
 */
internal fun closeActivityWithResult(activity: MatchLiveActivity) {
    val resultIntent = Intent().apply {
        putExtra("result", "refresh=true")
    }
    // setResult must come before finish; a result set after finishing is not delivered to the
    // caller.
    activity.setResult(Activity.RESULT_OK, resultIntent)
    activity.finish()
}

@Composable
private fun ScreenBackground() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        val context = LocalContext.current
        // Loads the drawable at its original size with memory caching enabled, so recompositions
        // reuse the decoded image. Crop then fills the screen without distortion.
        val imageRequest = ImageRequest.Builder(context)
            .data(R.drawable.result_background)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .size(Size.ORIGINAL)
            .build()

        AsyncImage(
            model = imageRequest,
            contentDescription = "Match Background",
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Preview
@Composable
private fun ResultScreenPreview() {
    // The view model needs a ViewModelStoreOwner from the composition; without one this throws
    // straight away.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException(
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    )
    val resultViewModel : ResultViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner)
    // Preview with empty ids, so every request made by ResultScreen uses blank match and room
    // values.
    ResultScreen(
        viewModel = resultViewModel,
        matchId = "",
        roomId = "",
        matchName = ""
    )
}
