/*
 * Ties the views of the matchlive layout to typed public fields so callers reach them without
 * their own lookups. Either inflate overload reads R.layout.matchlive and hands the new root to
 * bind. bind finds each required child by ID in a fixed order, wraps six included layouts in their
 * own binding classes, and passes everything to the private constructor. An instance is returned
 * only when every lookup succeeds; otherwise bind throws a NullPointerException naming the first
 * missing ID. The root must be a RelativeLayout and is exposed both through getRoot and the
 * inMatchPa field, and the class sets no listeners, adapters or text.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

/**
 * Holds one final reference per required view. Every field is assigned exactly once, in the
 * private constructor that only bind calls, so a held instance never has an unset field.
 */
public final class MatchliveBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. It is returned by getRoot and is also stored
   * in inMatchPa, so both name one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding object rather than a View: bind hands the view found under R.id.achievement to the
   * included layout's own binding class, and that object's fields reach the views inside the
   * include.
   */
  @NonNull
  public final AchievementOverlayBinding achievement;

  /**
   * Container views are held with their layout class as the static type, so callers can use
   * RelativeLayout or LinearLayout methods without casting. The layout must declare each ID with
   * that class or a subclass of it.
   */
  @NonNull
  public final RelativeLayout adMissedPoints;

  @NonNull
  public final LinearLayout adRewardPopover;

  @NonNull
  public final TextView adRewardPopoverHeading;

  @NonNull
  public final TextView adRewardUpto;

  @NonNull
  public final LinearLayout adsPopover;

  @NonNull
  public final TextView adsPopoverHeading;

  @NonNull
  public final TextView ballDetailNo;

  @NonNull
  public final TextView ballDetailOutcome;

  @NonNull
  public final RelativeLayout ballDetailOutcomeContainer;

  @NonNull
  public final TextView ballDetailWinning;

  @NonNull
  public final TextView battingTeam;

  @NonNull
  public final TextView bonusScorePromise;

  @NonNull
  public final RelativeLayout buyButton;

  @NonNull
  public final RelativeLayout buyButtonOverlay;

  @NonNull
  public final TextView buyButtonText;

  /**
   * Nested binding built from the view with ID buy_pop_up; reach its children through this
   * object's fields rather than by lookups on the root.
   */
  @NonNull
  public final BuyPopUpBinding buyPopUp;

  @NonNull
  public final LinearLayout closeAd;

  @NonNull
  public final TextView closeAdReward;

  @NonNull
  public final LinearLayout closeAdRewardButton;

  @NonNull
  public final TextView closeAdText;

  /**
   * Nested binding built from the view with ID education, in the same way as achievement.
   */
  @NonNull
  public final EducationBinding education;

  @NonNull
  public final RelativeLayout frame163;

  /**
   * Not looked up by ID: bind stores the root itself here. Changing this view's visibility or
   * layout therefore changes the whole inflated screen, the same as doing it through getRoot().
   */
  @NonNull
  public final RelativeLayout inMatchPa;

  /**
   * Nested binding built from the view with ID include_ad_confirmation_box.
   */
  @NonNull
  public final AdConfirmationBoxBinding includeAdConfirmationBox;

  @NonNull
  public final TextView leaderboard;

  @NonNull
  public final LinearLayout leaderboardFrame;

  @NonNull
  public final RelativeLayout leaderboardLabel;

  @NonNull
  public final RelativeLayout leaderboardTopRank;

  @NonNull
  public final RelativeLayout leaderboardUserRank;

  @NonNull
  public final RelativeLayout matchLiveAdRewardOverlay;

  @NonNull
  public final RelativeLayout matchLiveAdsOverlay;

  @NonNull
  public final ImageView matchLiveBack;

  @NonNull
  public final RelativeLayout matchLiveLeaderboardContainer;

  /**
   * Held only as a reference; bind neither shows nor hides it, so its starting state is whatever
   * the layout declares.
   */
  @NonNull
  public final ProgressBar matchLiveLoader;

  @NonNull
  public final RelativeLayout matchLiveOverlay;

  @NonNull
  public final RelativeLayout matchLiveScorecardOverlay;

  @NonNull
  public final TextView matchliveLiveText;

  @NonNull
  public final TextView matchliveShortname;

  @NonNull
  public final TextView missedPointsText;

  @NonNull
  public final TextView newScore;

  @NonNull
  public final TextView overs;

  @NonNull
  public final RelativeLayout pastBallDetail;

  @NonNull
  public final RelativeLayout pastBallsContainer;

  @NonNull
  public final LinearLayout powerBar;

  @NonNull
  public final TextView powerBarText;

  @NonNull
  public final LinearLayout powerButtonContainer;

  @NonNull
  public final RelativeLayout powerClose;

  @NonNull
  public final ImageView powerIconButton;

  @NonNull
  public final ImageView powercloseicon;

  /**
   * A FrameLayout host found by ID; this class only locates it, so anything shown inside must be
   * added by the caller.
   */
  @NonNull
  public final FrameLayout questionFragmentContainer;

  @NonNull
  public final TextView rankMain;

  /**
   * The three RecyclerView fields are only located here. No adapter or layout manager is set
   * anywhere in this class, so the caller must attach both before any rows appear.
   */
  @NonNull
  public final RecyclerView rvMatchLiveLeaderboard;

  @NonNull
  public final RecyclerView rvPastBallPitch;

  @NonNull
  public final RecyclerView rvPastBalls;

  @NonNull
  public final RelativeLayout scoreFrame;

  @NonNull
  public final TextView scoreMain;

  @NonNull
  public final TextView scorecard;

  /**
   * Nested binding built from the view with ID scorecard_container.
   */
  @NonNull
  public final ScorecardBinding scorecardContainer;

  @NonNull
  public final RelativeLayout scorecardLabel;

  /**
   * Nested binding built from the view with ID status_commentary_container.
   */
  @NonNull
  public final StatusCommentaryBinding statusCommentaryContainer;

  /**
   * Typed as RelativeLayout, not a button widget, so the layout must declare threex_button with
   * that class or a subclass. Any click handling has to be attached to this container by the
   * caller; the same holds for twoxButton.
   */
  @NonNull
  public final RelativeLayout threexButton;

  @NonNull
  public final TextView threexName;

  @NonNull
  public final TextView threexText;

  @NonNull
  public final TextView topRank;

  @NonNull
  public final ImageView topRankPlayerImage;

  @NonNull
  public final TextView topRankPlayerInitial;

  @NonNull
  public final TextView topRankPlayerName;

  @NonNull
  public final TextView topRankPlayerScore;

  @NonNull
  public final TextView topRankPlayerWinning;

  @NonNull
  public final RelativeLayout twoxButton;

  @NonNull
  public final TextView twoxName;

  @NonNull
  public final TextView twoxText;

  @NonNull
  public final TextView userRank;

  @NonNull
  public final ImageView userRankPlayerImage;

  @NonNull
  public final TextView userRankPlayerInitial;

  @NonNull
  public final TextView userRankPlayerName;

  @NonNull
  public final TextView userRankPlayerScore;

  @NonNull
  public final TextView userRankPlayerWinning;

  /**
   * Distinct from watchad below: the two come from the separate IDs watch_ad_button and watchad,
   * and this one is a LinearLayout while watchad is a TextView.
   */
  @NonNull
  public final LinearLayout watchAdButton;

  @NonNull
  public final TextView watchad;

  @NonNull
  public final TextView yourScore;

  /**
   * Private, so instances come only from bind, after every view has been found. Many parameters
   * share a type, so swapping two TextView arguments in bind's call would still compile but bind
   * each field to the other's view. The call at the end of bind must keep this parameter order.
   */
  private MatchliveBinding(@NonNull RelativeLayout rootView,
      @NonNull AchievementOverlayBinding achievement, @NonNull RelativeLayout adMissedPoints,
      @NonNull LinearLayout adRewardPopover, @NonNull TextView adRewardPopoverHeading,
      @NonNull TextView adRewardUpto, @NonNull LinearLayout adsPopover,
      @NonNull TextView adsPopoverHeading, @NonNull TextView ballDetailNo,
      @NonNull TextView ballDetailOutcome, @NonNull RelativeLayout ballDetailOutcomeContainer,
      @NonNull TextView ballDetailWinning, @NonNull TextView battingTeam,
      @NonNull TextView bonusScorePromise, @NonNull RelativeLayout buyButton,
      @NonNull RelativeLayout buyButtonOverlay, @NonNull TextView buyButtonText,
      @NonNull BuyPopUpBinding buyPopUp, @NonNull LinearLayout closeAd,
      @NonNull TextView closeAdReward, @NonNull LinearLayout closeAdRewardButton,
      @NonNull TextView closeAdText, @NonNull EducationBinding education,
      @NonNull RelativeLayout frame163, @NonNull RelativeLayout inMatchPa,
      @NonNull AdConfirmationBoxBinding includeAdConfirmationBox, @NonNull TextView leaderboard,
      @NonNull LinearLayout leaderboardFrame, @NonNull RelativeLayout leaderboardLabel,
      @NonNull RelativeLayout leaderboardTopRank, @NonNull RelativeLayout leaderboardUserRank,
      @NonNull RelativeLayout matchLiveAdRewardOverlay, @NonNull RelativeLayout matchLiveAdsOverlay,
      @NonNull ImageView matchLiveBack, @NonNull RelativeLayout matchLiveLeaderboardContainer,
      @NonNull ProgressBar matchLiveLoader, @NonNull RelativeLayout matchLiveOverlay,
      @NonNull RelativeLayout matchLiveScorecardOverlay, @NonNull TextView matchliveLiveText,
      @NonNull TextView matchliveShortname, @NonNull TextView missedPointsText,
      @NonNull TextView newScore, @NonNull TextView overs, @NonNull RelativeLayout pastBallDetail,
      @NonNull RelativeLayout pastBallsContainer, @NonNull LinearLayout powerBar,
      @NonNull TextView powerBarText, @NonNull LinearLayout powerButtonContainer,
      @NonNull RelativeLayout powerClose, @NonNull ImageView powerIconButton,
      @NonNull ImageView powercloseicon, @NonNull FrameLayout questionFragmentContainer,
      @NonNull TextView rankMain, @NonNull RecyclerView rvMatchLiveLeaderboard,
      @NonNull RecyclerView rvPastBallPitch, @NonNull RecyclerView rvPastBalls,
      @NonNull RelativeLayout scoreFrame, @NonNull TextView scoreMain, @NonNull TextView scorecard,
      @NonNull ScorecardBinding scorecardContainer, @NonNull RelativeLayout scorecardLabel,
      @NonNull StatusCommentaryBinding statusCommentaryContainer,
      @NonNull RelativeLayout threexButton, @NonNull TextView threexName,
      @NonNull TextView threexText, @NonNull TextView topRank,
      @NonNull ImageView topRankPlayerImage, @NonNull TextView topRankPlayerInitial,
      @NonNull TextView topRankPlayerName, @NonNull TextView topRankPlayerScore,
      @NonNull TextView topRankPlayerWinning, @NonNull RelativeLayout twoxButton,
      @NonNull TextView twoxName, @NonNull TextView twoxText, @NonNull TextView userRank,
      @NonNull ImageView userRankPlayerImage, @NonNull TextView userRankPlayerInitial,
      @NonNull TextView userRankPlayerName, @NonNull TextView userRankPlayerScore,
      @NonNull TextView userRankPlayerWinning, @NonNull LinearLayout watchAdButton,
      @NonNull TextView watchad, @NonNull TextView yourScore) {
    // Plain assignments with no checks; the @NonNull contract rests on bind having rejected every
    // null before it calls this constructor.
    this.rootView = rootView;
    this.achievement = achievement;
    this.adMissedPoints = adMissedPoints;
    this.adRewardPopover = adRewardPopover;
    this.adRewardPopoverHeading = adRewardPopoverHeading;
    this.adRewardUpto = adRewardUpto;
    this.adsPopover = adsPopover;
    this.adsPopoverHeading = adsPopoverHeading;
    this.ballDetailNo = ballDetailNo;
    this.ballDetailOutcome = ballDetailOutcome;
    this.ballDetailOutcomeContainer = ballDetailOutcomeContainer;
    this.ballDetailWinning = ballDetailWinning;
    this.battingTeam = battingTeam;
    this.bonusScorePromise = bonusScorePromise;
    this.buyButton = buyButton;
    this.buyButtonOverlay = buyButtonOverlay;
    this.buyButtonText = buyButtonText;
    this.buyPopUp = buyPopUp;
    this.closeAd = closeAd;
    this.closeAdReward = closeAdReward;
    this.closeAdRewardButton = closeAdRewardButton;
    this.closeAdText = closeAdText;
    this.education = education;
    this.frame163 = frame163;
    this.inMatchPa = inMatchPa;
    this.includeAdConfirmationBox = includeAdConfirmationBox;
    this.leaderboard = leaderboard;
    this.leaderboardFrame = leaderboardFrame;
    this.leaderboardLabel = leaderboardLabel;
    this.leaderboardTopRank = leaderboardTopRank;
    this.leaderboardUserRank = leaderboardUserRank;
    this.matchLiveAdRewardOverlay = matchLiveAdRewardOverlay;
    this.matchLiveAdsOverlay = matchLiveAdsOverlay;
    this.matchLiveBack = matchLiveBack;
    this.matchLiveLeaderboardContainer = matchLiveLeaderboardContainer;
    this.matchLiveLoader = matchLiveLoader;
    this.matchLiveOverlay = matchLiveOverlay;
    this.matchLiveScorecardOverlay = matchLiveScorecardOverlay;
    this.matchliveLiveText = matchliveLiveText;
    this.matchliveShortname = matchliveShortname;
    this.missedPointsText = missedPointsText;
    this.newScore = newScore;
    this.overs = overs;
    this.pastBallDetail = pastBallDetail;
    this.pastBallsContainer = pastBallsContainer;
    this.powerBar = powerBar;
    this.powerBarText = powerBarText;
    this.powerButtonContainer = powerButtonContainer;
    this.powerClose = powerClose;
    this.powerIconButton = powerIconButton;
    this.powercloseicon = powercloseicon;
    this.questionFragmentContainer = questionFragmentContainer;
    this.rankMain = rankMain;
    this.rvMatchLiveLeaderboard = rvMatchLiveLeaderboard;
    this.rvPastBallPitch = rvPastBallPitch;
    this.rvPastBalls = rvPastBalls;
    this.scoreFrame = scoreFrame;
    this.scoreMain = scoreMain;
    this.scorecard = scorecard;
    this.scorecardContainer = scorecardContainer;
    this.scorecardLabel = scorecardLabel;
    this.statusCommentaryContainer = statusCommentaryContainer;
    this.threexButton = threexButton;
    this.threexName = threexName;
    this.threexText = threexText;
    this.topRank = topRank;
    this.topRankPlayerImage = topRankPlayerImage;
    this.topRankPlayerInitial = topRankPlayerInitial;
    this.topRankPlayerName = topRankPlayerName;
    this.topRankPlayerScore = topRankPlayerScore;
    this.topRankPlayerWinning = topRankPlayerWinning;
    this.twoxButton = twoxButton;
    this.twoxName = twoxName;
    this.twoxText = twoxText;
    this.userRank = userRank;
    this.userRankPlayerImage = userRankPlayerImage;
    this.userRankPlayerInitial = userRankPlayerInitial;
    this.userRankPlayerName = userRankPlayerName;
    this.userRankPlayerScore = userRankPlayerScore;
    this.userRankPlayerWinning = userRankPlayerWinning;
    this.watchAdButton = watchAdButton;
    this.watchad = watchad;
    this.yourScore = yourScore;
  }

  /**
   * Returns the RelativeLayout given to bind, so generic code such as
   * setContentView(binding.getRoot()) can attach the layout without knowing its class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root's layout_ attributes get no parent
   * to turn them into LayoutParams. The caller must add getRoot() to a container or set it as the
   * content view.
   */
  @NonNull
  public static MatchliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater even when not attaching, so the root receives
   * LayoutParams that parent builds from its layout_ attributes. When attachToParent is true,
   * parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static MatchliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here: with true, LayoutInflater would return the parent rather than
    // the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.matchlive, parent, false);
    // Attaching with addView after inflation keeps the returned root as the inflated view, and it
    // joins the parent with the LayoutParams assigned above.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown while
    // the root is already a child of the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the matchlive IDs, not only one made by inflate. Each
   * lookup's result type comes from its local variable, so a view with the right ID but an
   * incompatible class throws ClassCastException at that assignment rather than being reported as
   * missing.
   */
  @NonNull
  public static MatchliveBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then holds its ID.
    int id;
    // A labeled block, not a loop. break missingId skips past the return to the code after the
    // block, so that code runs only on failure.
    missingId: {
      // id is set before every lookup, so after a break it names the view that was being searched.
      // findChildViewById looks among the root's descendants, not the root itself. If an ID
      // appears more than once, whichever matching descendant the search reaches first is bound.
      id = R.id.achievement;
      View achievement = ViewBindings.findChildViewById(rootView, id);
      if (achievement == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found. Any exception it throws leaves this
      // method here, before the later lookups run.
      AchievementOverlayBinding binding_achievement = AchievementOverlayBinding.bind(achievement);

      id = R.id.ad_missed_points;
      // The generic lookup returns whatever type the local variable asks for, with the check made
      // at this assignment. A view with this ID that is not a RelativeLayout therefore throws
      // ClassCastException here instead of counting as missing.
      RelativeLayout adMissedPoints = ViewBindings.findChildViewById(rootView, id);
      if (adMissedPoints == null) {
        break missingId;
      }

      id = R.id.ad_reward_popover;
      LinearLayout adRewardPopover = ViewBindings.findChildViewById(rootView, id);
      if (adRewardPopover == null) {
        break missingId;
      }

      id = R.id.ad_reward_popover_heading;
      TextView adRewardPopoverHeading = ViewBindings.findChildViewById(rootView, id);
      if (adRewardPopoverHeading == null) {
        break missingId;
      }

      id = R.id.ad_reward_upto;
      TextView adRewardUpto = ViewBindings.findChildViewById(rootView, id);
      if (adRewardUpto == null) {
        break missingId;
      }

      id = R.id.ads_popover;
      LinearLayout adsPopover = ViewBindings.findChildViewById(rootView, id);
      if (adsPopover == null) {
        break missingId;
      }

      id = R.id.ads_popover_heading;
      TextView adsPopoverHeading = ViewBindings.findChildViewById(rootView, id);
      if (adsPopoverHeading == null) {
        break missingId;
      }

      id = R.id.ball_detail_no;
      TextView ballDetailNo = ViewBindings.findChildViewById(rootView, id);
      if (ballDetailNo == null) {
        break missingId;
      }

      id = R.id.ball_detail_outcome;
      TextView ballDetailOutcome = ViewBindings.findChildViewById(rootView, id);
      if (ballDetailOutcome == null) {
        break missingId;
      }

      id = R.id.ball_detail_outcome_container;
      RelativeLayout ballDetailOutcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ballDetailOutcomeContainer == null) {
        break missingId;
      }

      id = R.id.ball_detail_winning;
      TextView ballDetailWinning = ViewBindings.findChildViewById(rootView, id);
      if (ballDetailWinning == null) {
        break missingId;
      }

      id = R.id.batting_team;
      TextView battingTeam = ViewBindings.findChildViewById(rootView, id);
      if (battingTeam == null) {
        break missingId;
      }

      id = R.id.bonus_score_promise;
      TextView bonusScorePromise = ViewBindings.findChildViewById(rootView, id);
      if (bonusScorePromise == null) {
        break missingId;
      }

      id = R.id.buy_button;
      RelativeLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_button_overlay;
      RelativeLayout buyButtonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonOverlay == null) {
        break missingId;
      }

      id = R.id.buy_button_text;
      TextView buyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonText == null) {
        break missingId;
      }

      // Included layouts are fetched as a plain View. The null check comes before the nested bind
      // so that a missing include is reported with this layout's ID.
      id = R.id.buy_pop_up;
      View buyPopUp = ViewBindings.findChildViewById(rootView, id);
      if (buyPopUp == null) {
        break missingId;
      }
      // The nested binding is kept in a separate local; the constructor receives the binding
      // object, not the raw View found above.
      BuyPopUpBinding binding_buyPopUp = BuyPopUpBinding.bind(buyPopUp);

      id = R.id.close_ad;
      LinearLayout closeAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAd == null) {
        break missingId;
      }

      id = R.id.close_ad_reward;
      TextView closeAdReward = ViewBindings.findChildViewById(rootView, id);
      if (closeAdReward == null) {
        break missingId;
      }

      id = R.id.close_ad_reward_button;
      LinearLayout closeAdRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAdRewardButton == null) {
        break missingId;
      }

      id = R.id.close_ad_text;
      TextView closeAdText = ViewBindings.findChildViewById(rootView, id);
      if (closeAdText == null) {
        break missingId;
      }

      id = R.id.education;
      View education = ViewBindings.findChildViewById(rootView, id);
      if (education == null) {
        break missingId;
      }
      // Same pattern as buy_pop_up: find the include's view, check it, then bind it.
      EducationBinding binding_education = EducationBinding.bind(education);

      id = R.id.frame_163;
      RelativeLayout frame163 = ViewBindings.findChildViewById(rootView, id);
      if (frame163 == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself fills inMatchPa. The cast throws
      // ClassCastException if rootView is not a RelativeLayout, and that happens only after every
      // preceding lookup has succeeded.
      RelativeLayout inMatchPa = (RelativeLayout) rootView;

      id = R.id.include_ad_confirmation_box;
      View includeAdConfirmationBox = ViewBindings.findChildViewById(rootView, id);
      if (includeAdConfirmationBox == null) {
        break missingId;
      }
      // Same find, check, then bind pattern for the confirmation box include.
      AdConfirmationBoxBinding binding_includeAdConfirmationBox = AdConfirmationBoxBinding.bind(includeAdConfirmationBox);

      id = R.id.leaderboard;
      TextView leaderboard = ViewBindings.findChildViewById(rootView, id);
      if (leaderboard == null) {
        break missingId;
      }

      id = R.id.leaderboard_frame;
      LinearLayout leaderboardFrame = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardFrame == null) {
        break missingId;
      }

      id = R.id.leaderboard_label;
      RelativeLayout leaderboardLabel = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardLabel == null) {
        break missingId;
      }

      id = R.id.leaderboard_top_rank;
      RelativeLayout leaderboardTopRank = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTopRank == null) {
        break missingId;
      }

      id = R.id.leaderboard_user_rank;
      RelativeLayout leaderboardUserRank = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardUserRank == null) {
        break missingId;
      }

      // IDs here mix camelCase and snake_case. Each R.id constant carries the layout's android:id
      // exactly, so renaming an ID in the XML requires the matching change here.
      id = R.id.matchLive_ad_reward_overlay;
      RelativeLayout matchLiveAdRewardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (matchLiveAdRewardOverlay == null) {
        break missingId;
      }

      id = R.id.matchLive_ads_overlay;
      RelativeLayout matchLiveAdsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (matchLiveAdsOverlay == null) {
        break missingId;
      }

      id = R.id.matchLive_back;
      ImageView matchLiveBack = ViewBindings.findChildViewById(rootView, id);
      if (matchLiveBack == null) {
        break missingId;
      }

      id = R.id.matchLiveLeaderboardContainer;
      RelativeLayout matchLiveLeaderboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchLiveLeaderboardContainer == null) {
        break missingId;
      }

      id = R.id.matchLive_loader;
      // The layout must declare matchLive_loader as a ProgressBar or a subclass, or the assignment
      // fails with ClassCastException.
      ProgressBar matchLiveLoader = ViewBindings.findChildViewById(rootView, id);
      if (matchLiveLoader == null) {
        break missingId;
      }

      id = R.id.matchLive_overlay;
      RelativeLayout matchLiveOverlay = ViewBindings.findChildViewById(rootView, id);
      if (matchLiveOverlay == null) {
        break missingId;
      }

      id = R.id.matchLive_scorecard_overlay;
      RelativeLayout matchLiveScorecardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (matchLiveScorecardOverlay == null) {
        break missingId;
      }

      id = R.id.matchlive_live_text;
      TextView matchliveLiveText = ViewBindings.findChildViewById(rootView, id);
      if (matchliveLiveText == null) {
        break missingId;
      }

      id = R.id.matchlive_shortname;
      TextView matchliveShortname = ViewBindings.findChildViewById(rootView, id);
      if (matchliveShortname == null) {
        break missingId;
      }

      id = R.id.missed_points_text;
      TextView missedPointsText = ViewBindings.findChildViewById(rootView, id);
      if (missedPointsText == null) {
        break missingId;
      }

      id = R.id.new_score;
      TextView newScore = ViewBindings.findChildViewById(rootView, id);
      if (newScore == null) {
        break missingId;
      }

      id = R.id.overs;
      TextView overs = ViewBindings.findChildViewById(rootView, id);
      if (overs == null) {
        break missingId;
      }

      id = R.id.past_ball_detail;
      RelativeLayout pastBallDetail = ViewBindings.findChildViewById(rootView, id);
      if (pastBallDetail == null) {
        break missingId;
      }

      id = R.id.past_balls_container;
      RelativeLayout pastBallsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pastBallsContainer == null) {
        break missingId;
      }

      id = R.id.powerBar;
      LinearLayout powerBar = ViewBindings.findChildViewById(rootView, id);
      if (powerBar == null) {
        break missingId;
      }

      id = R.id.powerBarText;
      TextView powerBarText = ViewBindings.findChildViewById(rootView, id);
      if (powerBarText == null) {
        break missingId;
      }

      id = R.id.powerButtonContainer;
      LinearLayout powerButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerButtonContainer == null) {
        break missingId;
      }

      id = R.id.power_close;
      RelativeLayout powerClose = ViewBindings.findChildViewById(rootView, id);
      if (powerClose == null) {
        break missingId;
      }

      id = R.id.powerIconButton;
      ImageView powerIconButton = ViewBindings.findChildViewById(rootView, id);
      if (powerIconButton == null) {
        break missingId;
      }

      id = R.id.powercloseicon;
      ImageView powercloseicon = ViewBindings.findChildViewById(rootView, id);
      if (powercloseicon == null) {
        break missingId;
      }

      id = R.id.questionFragmentContainer;
      // Typed as FrameLayout; any other container class under this ID fails the cast.
      FrameLayout questionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rank_main;
      TextView rankMain = ViewBindings.findChildViewById(rootView, id);
      if (rankMain == null) {
        break missingId;
      }

      id = R.id.rvMatchLiveLeaderboard;
      // The layout must declare this ID as the androidx RecyclerView or a subclass of it.
      // Otherwise the assignment throws ClassCastException.
      RecyclerView rvMatchLiveLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchLiveLeaderboard == null) {
        break missingId;
      }

      id = R.id.rvPastBallPitch;
      RecyclerView rvPastBallPitch = ViewBindings.findChildViewById(rootView, id);
      if (rvPastBallPitch == null) {
        break missingId;
      }

      id = R.id.rvPastBalls;
      RecyclerView rvPastBalls = ViewBindings.findChildViewById(rootView, id);
      if (rvPastBalls == null) {
        break missingId;
      }

      id = R.id.score_frame;
      RelativeLayout scoreFrame = ViewBindings.findChildViewById(rootView, id);
      if (scoreFrame == null) {
        break missingId;
      }

      id = R.id.score_main;
      TextView scoreMain = ViewBindings.findChildViewById(rootView, id);
      if (scoreMain == null) {
        break missingId;
      }

      id = R.id.scorecard;
      TextView scorecard = ViewBindings.findChildViewById(rootView, id);
      if (scorecard == null) {
        break missingId;
      }

      id = R.id.scorecard_container;
      View scorecardContainer = ViewBindings.findChildViewById(rootView, id);
      if (scorecardContainer == null) {
        break missingId;
      }
      // Same find, check, then bind pattern for the scorecard include.
      ScorecardBinding binding_scorecardContainer = ScorecardBinding.bind(scorecardContainer);

      id = R.id.scorecard_label;
      RelativeLayout scorecardLabel = ViewBindings.findChildViewById(rootView, id);
      if (scorecardLabel == null) {
        break missingId;
      }

      id = R.id.status_commentary_container;
      View statusCommentaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusCommentaryContainer == null) {
        break missingId;
      }
      // Same pattern for the status commentary include, the last of the six nested bindings.
      StatusCommentaryBinding binding_statusCommentaryContainer = StatusCommentaryBinding.bind(statusCommentaryContainer);

      id = R.id.threex_button;
      RelativeLayout threexButton = ViewBindings.findChildViewById(rootView, id);
      if (threexButton == null) {
        break missingId;
      }

      id = R.id.threexName;
      TextView threexName = ViewBindings.findChildViewById(rootView, id);
      if (threexName == null) {
        break missingId;
      }

      id = R.id.threexText;
      TextView threexText = ViewBindings.findChildViewById(rootView, id);
      if (threexText == null) {
        break missingId;
      }

      id = R.id.top_rank;
      TextView topRank = ViewBindings.findChildViewById(rootView, id);
      if (topRank == null) {
        break missingId;
      }

      id = R.id.top_rank_PlayerImage;
      ImageView topRankPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (topRankPlayerImage == null) {
        break missingId;
      }

      id = R.id.top_rank_PlayerInitial;
      TextView topRankPlayerInitial = ViewBindings.findChildViewById(rootView, id);
      if (topRankPlayerInitial == null) {
        break missingId;
      }

      id = R.id.top_rank_PlayerName;
      TextView topRankPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (topRankPlayerName == null) {
        break missingId;
      }

      id = R.id.top_rank_PlayerScore;
      TextView topRankPlayerScore = ViewBindings.findChildViewById(rootView, id);
      if (topRankPlayerScore == null) {
        break missingId;
      }

      id = R.id.top_rank_PlayerWinning;
      TextView topRankPlayerWinning = ViewBindings.findChildViewById(rootView, id);
      if (topRankPlayerWinning == null) {
        break missingId;
      }

      id = R.id.twox_button;
      RelativeLayout twoxButton = ViewBindings.findChildViewById(rootView, id);
      if (twoxButton == null) {
        break missingId;
      }

      id = R.id.twoxName;
      TextView twoxName = ViewBindings.findChildViewById(rootView, id);
      if (twoxName == null) {
        break missingId;
      }

      id = R.id.twoxText;
      TextView twoxText = ViewBindings.findChildViewById(rootView, id);
      if (twoxText == null) {
        break missingId;
      }

      id = R.id.user_rank;
      TextView userRank = ViewBindings.findChildViewById(rootView, id);
      if (userRank == null) {
        break missingId;
      }

      id = R.id.user_rank_PlayerImage;
      ImageView userRankPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (userRankPlayerImage == null) {
        break missingId;
      }

      id = R.id.user_rank_PlayerInitial;
      TextView userRankPlayerInitial = ViewBindings.findChildViewById(rootView, id);
      if (userRankPlayerInitial == null) {
        break missingId;
      }

      id = R.id.user_rank_PlayerName;
      TextView userRankPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (userRankPlayerName == null) {
        break missingId;
      }

      id = R.id.user_rank_PlayerScore;
      TextView userRankPlayerScore = ViewBindings.findChildViewById(rootView, id);
      if (userRankPlayerScore == null) {
        break missingId;
      }

      id = R.id.user_rank_PlayerWinning;
      TextView userRankPlayerWinning = ViewBindings.findChildViewById(rootView, id);
      if (userRankPlayerWinning == null) {
        break missingId;
      }

      id = R.id.watch_ad_button;
      LinearLayout watchAdButton = ViewBindings.findChildViewById(rootView, id);
      if (watchAdButton == null) {
        break missingId;
      }

      id = R.id.watchad;
      TextView watchad = ViewBindings.findChildViewById(rootView, id);
      if (watchad == null) {
        break missingId;
      }

      // Last lookup. Getting past its check means every required view was found and no break
      // happened.
      id = R.id.your_score;
      TextView yourScore = ViewBindings.findChildViewById(rootView, id);
      if (yourScore == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter; the cast already succeeded above for
      // inMatchPa, so both fields hold the same object. Arguments must line up one for one with
      // the constructor's parameters.
      return new MatchliveBinding((RelativeLayout) rootView, binding_achievement, adMissedPoints,
          adRewardPopover, adRewardPopoverHeading, adRewardUpto, adsPopover, adsPopoverHeading,
          ballDetailNo, ballDetailOutcome, ballDetailOutcomeContainer, ballDetailWinning, battingTeam,
          bonusScorePromise, buyButton, buyButtonOverlay, buyButtonText, binding_buyPopUp, closeAd,
          closeAdReward, closeAdRewardButton, closeAdText, binding_education, frame163, inMatchPa,
          binding_includeAdConfirmationBox, leaderboard, leaderboardFrame, leaderboardLabel,
          leaderboardTopRank, leaderboardUserRank, matchLiveAdRewardOverlay, matchLiveAdsOverlay,
          matchLiveBack, matchLiveLeaderboardContainer, matchLiveLoader, matchLiveOverlay,
          matchLiveScorecardOverlay, matchliveLiveText, matchliveShortname, missedPointsText,
          newScore, overs, pastBallDetail, pastBallsContainer, powerBar, powerBarText,
          powerButtonContainer, powerClose, powerIconButton, powercloseicon, questionFragmentContainer,
          rankMain, rvMatchLiveLeaderboard, rvPastBallPitch, rvPastBalls, scoreFrame, scoreMain,
          scorecard, binding_scorecardContainer, scorecardLabel, binding_statusCommentaryContainer,
          threexButton, threexName, threexText, topRank, topRankPlayerImage, topRankPlayerInitial,
          topRankPlayerName, topRankPlayerScore, topRankPlayerWinning, twoxButton, twoxName,
          twoxText, userRank, userRankPlayerImage, userRankPlayerInitial, userRankPlayerName,
          userRankPlayerScore, userRankPlayerWinning, watchAdButton, watchad, yourScore);
    }
    // Reached only through a break. getResourceName turns the int ID into package:type/entry form.
    // For example, if every view up to overs is present and past_ball_detail is absent, id equals
    // R.id.past_ball_detail and the name ends in id/past_ball_detail.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that resource name. Nothing is
    // returned on failure, so a partly found set of views is never exposed, and callers that
    // tolerate a layout mismatch must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
