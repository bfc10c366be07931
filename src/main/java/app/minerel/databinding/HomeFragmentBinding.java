package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds 41 view and nested-binding references, each final and fixed at construction.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    public final ImageView arrowIcon;
    public final LinearLayout bodyLayout;
    public final RelativeLayout bottomPanel;
    public final LinearLayoutCompat buttonRow;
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
    public final NavHeaderBinding serverMeter;
    public final ImageView signalIcon;
    public final Chronometer uptimeTimer;
    public final ImageView startIcon;
    public final ImageView stopIcon;
    public final TextView timeText;
    public final RelativeLayout topPanel;
    public final LinearLayout statsLayout;
    public final ContentPlanBinding connectionTimer;
    public final ImageView uploadIcon;
    public final TextView uploadText;
    public final LinearLayoutCompat uploadRow;
    /**
     * The constructor does not set this, so it stays null until something assigns it, such as a
     * setViewModel implementation.
     */
    public HomeViewModel viewModel;

    public static final int NO_FLAGS = 0;

    public abstract void setViewModel(HomeViewModel viewModel);

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, app.minerel.R.layout.fragment_home, root, attachToRoot);
    }

    /**
     * Views are matched to fields by position, not by parameter name. For example, speedBanner
     * becomes statusText, infoPanel becomes notePanel and alwaysOnTop becomes infoPanel. Many
     * parameters share a type, such as the ImageViews and the two Chronometers, so a swapped
     * argument still compiles but wires the wrong view.
     */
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
                LinearLayout vgaRightText) {
        super(dataBindingComponent, root, 0);
        this.statusText = speedBanner;
        this.arrowIcon = ipToggle;
        this.startIcon = startIcon;
        this.stopIcon = stopIcon;
        this.buttonRow = upload;
        this.timeText = richPathwaysCaption;
        this.locationRow = richPathwaysRow;
        this.lockIcon = vgaLeftBg;
        // serverMeter and connectionTimer are bindings of their own, not plain views.
        this.serverMeter = serverMeter;
        this.topPanel = container;
        this.bottomPanel = vgaLeftContainer;
        this.leftPanel = leftColorPathways;
        this.rightIcon = font;
        this.contentLayout = uiContainer;
        this.divider = divider;
        this.flagImage = rankBy;
        this.pingIcon = fontSize;
        this.signalIcon = nativeSchema;
        this.logoImage = logoImage;
        this.row4 = periodicallyAfter;
        this.speedRow = scaleInDuration;
        this.connectionTimer = connectionTimer;
        this.uploadRow = scaleOutDuration;
        this.footerRow = content;
        this.mainLayout = textRowsContainer;
        this.mainCard = rainbowLinearLayout;
        this.bodyLayout = leftColorPathway;
        this.downloadIcon = vgaRightBg;
        this.uploadIcon = rightColorPathway;
        this.animationView = activityGrid;
        this.notePanel = infoPanel;
        this.infoPanel = alwaysOnTop;
        this.ipText = source;
        this.pingText = libSymbols;
        this.serverText = target;
        this.dnsText = magicByteSequences;
        this.downloadText = alwaysOnBottom;
        this.uploadText = vgaRightContainer;
        // autoScalingEnabled feeds sessionTimer and url feeds uptimeTimer; only their order tells
        // the two Chronometers apart.
        this.sessionTimer = autoScalingEnabled;
        this.uptimeTimer = url;
        this.statsLayout = vgaRightText;
    }
}
