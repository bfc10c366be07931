/*
 * Declares the typed binding for the fragment_home layout. It holds public final references to the
 * layout's views and to the bindings of its included layouts, plus a mutable viewModel that
 * setViewModel is declared to fill, and a static inflate that hands inflation to DataBindingUtil.
 * The constructor copies its arguments into fields strictly by position, and many parameter names
 * differ from the fields they fill. The argument order, not the names, therefore decides which
 * view lands in which field, and any change to either list must keep the two aligned.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds 102 view and nested-binding references, each final and fixed at construction.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    /**
     * Filled from the constructor's ipToggle parameter, the second view argument.
     */
    public final ImageView arrowIcon;
    /**
     * Filled from leftColorPathway, while the similarly named leftColorPathways fills leftPanel.
     */
    public final LinearLayout bodyLayout;
    public final RelativeLayout bottomPanel;
    public final LinearLayoutCompat buttonRow;
    /**
     * sessionTimer and uptimeTimer take the autoScalingEnabled and url Chronometer arguments, in
     * that order.
     */
    public final Chronometer sessionTimer;
    public final LottieAnimationView animationView;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout mainLayout;
    public final TextView dnsText;
    public final ImageView downloadIcon;
    public final TextView downloadText;
    public final View divider;
    public final LinearLayoutCompat footerRow;
    public final ImageView flagImage;
    public final TextView ipText;
    /**
     * This RelativeLayout comes from the alwaysOnTop argument; the parameter named infoPanel is a
     * LinearLayout and fills notePanel instead.
     */
    public final RelativeLayout infoPanel;
    public final AppCompatImageView logoImage;
    public final ImageView lockIcon;
    public final LinearLayoutCompat locationRow;
    public final LinearLayout leftPanel;
    public final MaterialCardView mainCard;
    public final LinearLayout notePanel;
    public final ImageView pingIcon;
    public final TextView pingText;
    public final LinearLayoutCompat row4;
    public final ImageView rightIcon;
    public final TextView serverText;
    public final LinearLayoutCompat speedRow;
    public final TextView statusText;
    /**
     * Holds the binding of an included layout rather than a view, so that layout's own views are
     * reached through it.
     */
    public final NavHeaderBinding serverMeter;
    public final ImageView signalIcon;
    public final Chronometer uptimeTimer;
    public final ImageView startIcon;
    public final ImageView stopIcon;
    public final TextView timeText;
    public final RelativeLayout topPanel;
    public final LinearLayout statsLayout;
    /**
     * Holds a ContentPlanBinding for an included layout, not a Chronometer.
     */
    public final ContentPlanBinding connectionTimer;
    public final ImageView uploadIcon;
    public final TextView uploadText;
    public final LinearLayoutCompat uploadRow;
    public final ImageView connectIcon;
    public final TextView primaryText;
    public final View overlay;
    public final TextView locationName;
    public final TextView locationLabel;
    public final ImageView statusIcon;
    public final LinearLayout toggleRow;
    public final LinearLayout progressLayout;
    public final TextView tvConnectStatus;
    public final TextView subtitle;
    public final TextView tvUnableToConnect;
    public final TextView tvAd;
    public final LinearLayoutCompat statusLayout;
    public final ConstraintLayout clDuration;
    public final LinearLayoutCompat llMainButton;
    public final ImageView ivAdd;
    public final TextView recentLocationName;
    public final ImageView recentLocationFlag;
    public final TextView tertiaryView;
    public final ImageView ivMenu;
    public final AppCompatTextView primaryAction;
    public final AppCompatTextView secondaryAction;
    public final AppCompatTextView recentAction;
    public final View connectingView;
    public final RelativeLayout buttonBackground;
    public final LinearLayout bottomSection;
    /**
     * screenBinding, speedBinding, statusScreen and ipLayout are four separate ScreenHomeBinding
     * fields. The same included layout type therefore appears four times, and each field is set
     * from its own argument.
     */
    public final ScreenHomeBinding screenBinding;
    public final LinearLayout infoLayout;
    public final Chronometer freemiumTimer;
    public final MaterialCardView card;
    public final Chronometer connectedTimer;
    public final RecyclerView recentsContainer;
    public final View focusView;
    public final LinearLayout detailsPanel;
    public final View loadingView;
    public final View dotView;
    public final View statusCircle;
    public final RelativeLayout animationContainer;
    public final ProgressBar progressBar;
    public final ScreenHomeBinding speedBinding;
    public final LinearLayout expandPanel;
    public final ConstraintLayout clSpeed;
    /**
     * Holds a HomeStartButtonBinding, not an ImageView.
     */
    public final HomeStartButtonBinding ivStart;
    public final Chronometer chronometerServer;
    public final View viewConnecting;
    public final ScreenHomeBinding statusScreen;
    public final LinearLayout statusView;
    public final RecyclerView connectionDetails;
    public final LinearLayout recentLocationLayout;
    public final RelativeLayout connectButton;
    public final RelativeLayout tvConnectButton;
    public final LinearLayout rightPanel;
    public final View tvFocusView;
    public final MaterialCardView locationCardLeft;
    public final MaterialCardView locationCardRight;
    public final ImageView favoriteButton;
    public final ImageView freemiumIconLeft;
    public final ImageView freemiumIconRight;
    public final ImageView flagLeft;
    public final ImageView flagRight;
    public final ScreenHomeBinding ipLayout;
    /**
     * The constructor never sets this field, so it stays null until something assigns it.
     */
    public HomeViewModel viewModel;

    public static final int NO_FLAGS = 0;

    /**
     * The viewModel field above is where this setter is declared to store the model.
     */
    public abstract void setViewModel(HomeViewModel viewModel);

    /**
     * DataBindingUtil inflates the layout and returns the binding it creates, typed by inference.
     * Root may be null when attachToRoot is false; when attachToRoot is true, the inflated view is
     * added to root.
     */
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, app.minerel.R.layout.fragment_home, root, attachToRoot);
    }

    public HomeFragmentBinding(DataBindingComponent dataBindingComponent, View root,
                TextView speedBanner,
                ImageView ipToggle,
                ImageView startIcon,
                ImageView stopIcon,
                LinearLayoutCompat upload,
                TextView richPathwaysCaption,
                LinearLayoutCompat richPathwaysRow,
                ImageView vgaLeftBg,
                NavHeaderBinding serverMeter,
                RelativeLayout container,
                RelativeLayout vgaLeftContainer,
                LinearLayout leftColorPathways,
                ImageView font,
                ConstraintLayout uiContainer,
                View divider,
                ImageView rankBy,
                ImageView fontSize,
                ImageView nativeSchema,
                AppCompatImageView logoImage,
                LinearLayoutCompat periodicallyAfter,
                LinearLayoutCompat scaleInDuration,
                ContentPlanBinding connectionTimer,
                LinearLayoutCompat scaleOutDuration,
                LinearLayoutCompat content,
                ConstraintLayout textRowsContainer,
                MaterialCardView rainbowLinearLayout,
                LinearLayout leftColorPathway,
                ImageView vgaRightBg,
                ImageView rightColorPathway,
                LottieAnimationView activityGrid,
                LinearLayout infoPanel,
                RelativeLayout alwaysOnTop,
                TextView source,
                TextView libSymbols,
                TextView target,
                TextView magicByteSequences,
                TextView alwaysOnBottom,
                TextView vgaRightContainer,
                Chronometer autoScalingEnabled,
                Chronometer url,
                LinearLayout vgaRightText,
                ImageView connectIcon,
                TextView primaryText,
                View overlay,
                TextView locationName,
                TextView locationLabel,
                ImageView statusIcon,
                LinearLayout toggleRow,
                LinearLayout progressLayout,
                TextView tvConnectStatus,
                TextView subtitle,
                TextView tvUnableToConnect,
                TextView tvAd,
                LinearLayoutCompat statusLayout,
                ConstraintLayout clDuration,
                LinearLayoutCompat llMainButton,
                ImageView ivAdd,
                TextView recentLocationName,
                ImageView recentLocationFlag,
                TextView tertiaryView,
                ImageView ivMenu,
                AppCompatTextView primaryAction,
                AppCompatTextView secondaryAction,
                AppCompatTextView recentAction,
                View connectingView,
                RelativeLayout buttonBackground,
                LinearLayout bottomSection,
                ScreenHomeBinding screenBinding,
                LinearLayout infoLayout,
                Chronometer freemiumTimer,
                MaterialCardView card,
                Chronometer connectedTimer,
                RecyclerView recentsContainer,
                View focusView,
                LinearLayout detailsPanel,
                View loadingView,
                View dotView,
                View statusCircle,
                RelativeLayout animationContainer,
                ProgressBar progressBar,
                ScreenHomeBinding speedBinding,
                LinearLayout expandPanel,
                ConstraintLayout clSpeed,
                HomeStartButtonBinding ivStart,
                Chronometer chronometerServer,
                View viewConnecting,
                ScreenHomeBinding statusScreen,
                LinearLayout statusView,
                RecyclerView connectionDetails,
                LinearLayout recentLocationLayout,
                RelativeLayout connectButton,
                RelativeLayout tvConnectButton,
                LinearLayout rightPanel,
                View tvFocusView,
                MaterialCardView locationCardLeft,
                MaterialCardView locationCardRight,
                ImageView favoriteButton,
                ImageView freemiumIconLeft,
                ImageView freemiumIconRight,
                ImageView flagLeft,
                ImageView flagRight,
                ScreenHomeBinding ipLayout) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked.
        super(dataBindingComponent, root, 0);
        // Assignments follow the parameter order, not the field declaration order, so the first
        // view argument lands in statusText and the second in arrowIcon.
        this.statusText = speedBanner;
        this.arrowIcon = ipToggle;
        this.startIcon = startIcon;
        this.stopIcon = stopIcon;
        // buttonRow, timeText, locationRow and lockIcon take upload, richPathwaysCaption,
        // richPathwaysRow and vgaLeftBg.
        this.buttonRow = upload;
        this.timeText = richPathwaysCaption;
        this.locationRow = richPathwaysRow;
        this.lockIcon = vgaLeftBg;
        this.serverMeter = serverMeter;
        // topPanel and bottomPanel take container and vgaLeftContainer, and rightIcon and
        // mainLayout below take font and uiContainer.
        this.topPanel = container;
        this.bottomPanel = vgaLeftContainer;
        this.leftPanel = leftColorPathways;
        this.rightIcon = font;
        this.mainLayout = uiContainer;
        this.divider = divider;
        // flagImage, pingIcon and signalIcon come from rankBy, fontSize and nativeSchema.
        this.flagImage = rankBy;
        this.pingIcon = fontSize;
        this.signalIcon = nativeSchema;
        this.logoImage = logoImage;
        // The four LinearLayoutCompat rows row4, speedRow, uploadRow and footerRow are filled from
        // periodicallyAfter, scaleInDuration, scaleOutDuration and content, with connectionTimer
        // between them in the list.
        this.row4 = periodicallyAfter;
        this.speedRow = scaleInDuration;
        this.connectionTimer = connectionTimer;
        this.uploadRow = scaleOutDuration;
        this.footerRow = content;
        // contentLayout and mainCard take textRowsContainer and rainbowLinearLayout.
        this.contentLayout = textRowsContainer;
        this.mainCard = rainbowLinearLayout;
        this.bodyLayout = leftColorPathway;
        // downloadIcon and uploadIcon take vgaRightBg and rightColorPathway, and the Lottie view
        // comes from activityGrid.
        this.downloadIcon = vgaRightBg;
        this.uploadIcon = rightColorPathway;
        this.animationView = activityGrid;
        this.notePanel = infoPanel;
        this.infoPanel = alwaysOnTop;
        // ipText, pingText, serverText and dnsText take the TextViews source, libSymbols, target
        // and magicByteSequences.
        this.ipText = source;
        this.pingText = libSymbols;
        this.serverText = target;
        this.dnsText = magicByteSequences;
        // downloadText and uploadText come from alwaysOnBottom and vgaRightContainer, and
        // statsLayout comes from vgaRightText.
        this.downloadText = alwaysOnBottom;
        this.uploadText = vgaRightContainer;
        this.sessionTimer = autoScalingEnabled;
        this.uptimeTimer = url;
        this.statsLayout = vgaRightText;
        // From connectIcon onward, each parameter has the same name as the field it fills.
        this.connectIcon = connectIcon;
        this.primaryText = primaryText;
        this.overlay = overlay;
        this.locationName = locationName;
        this.locationLabel = locationLabel;
        this.statusIcon = statusIcon;
        this.toggleRow = toggleRow;
        this.progressLayout = progressLayout;
        this.tvConnectStatus = tvConnectStatus;
        this.subtitle = subtitle;
        this.tvUnableToConnect = tvUnableToConnect;
        this.tvAd = tvAd;
        this.statusLayout = statusLayout;
        this.clDuration = clDuration;
        this.llMainButton = llMainButton;
        this.ivAdd = ivAdd;
        this.recentLocationName = recentLocationName;
        this.recentLocationFlag = recentLocationFlag;
        this.tertiaryView = tertiaryView;
        this.ivMenu = ivMenu;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.recentAction = recentAction;
        this.connectingView = connectingView;
        this.buttonBackground = buttonBackground;
        this.bottomSection = bottomSection;
        this.screenBinding = screenBinding;
        this.infoLayout = infoLayout;
        this.freemiumTimer = freemiumTimer;
        this.card = card;
        this.connectedTimer = connectedTimer;
        this.recentsContainer = recentsContainer;
        this.focusView = focusView;
        this.detailsPanel = detailsPanel;
        this.loadingView = loadingView;
        this.dotView = dotView;
        this.statusCircle = statusCircle;
        this.animationContainer = animationContainer;
        this.progressBar = progressBar;
        this.speedBinding = speedBinding;
        this.expandPanel = expandPanel;
        this.clSpeed = clSpeed;
        this.ivStart = ivStart;
        this.chronometerServer = chronometerServer;
        this.viewConnecting = viewConnecting;
        this.statusScreen = statusScreen;
        this.statusView = statusView;
        this.connectionDetails = connectionDetails;
        this.recentLocationLayout = recentLocationLayout;
        this.connectButton = connectButton;
        this.tvConnectButton = tvConnectButton;
        this.rightPanel = rightPanel;
        this.tvFocusView = tvFocusView;
        this.locationCardLeft = locationCardLeft;
        this.locationCardRight = locationCardRight;
        this.favoriteButton = favoriteButton;
        this.freemiumIconLeft = freemiumIconLeft;
        this.freemiumIconRight = freemiumIconRight;
        this.flagLeft = flagLeft;
        this.flagRight = flagRight;
        this.ipLayout = ipLayout;
    }
}
