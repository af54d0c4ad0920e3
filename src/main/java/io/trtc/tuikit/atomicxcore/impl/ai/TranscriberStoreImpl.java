/*
 * Keeps the room's AI transcription, interpretation and realtime-transcriber state in seven state
 * flows and turns caller requests into engine calls. Start, stop and update requests for
 * transcription and interpretation become JSON parameter strings that sendRequest hands to the
 * room engine or the call engine, depending on the active component. Realtime-transcriber requests
 * go straight to the transcriber manager, and their completion handlers are parked in fields.
 * State events come back as a key plus a JSON payload; dispatchStateEvent decodes one field per
 * key and writes the matching flow, falling back to a default value when that field is absent or
 * unreadable. beforeEnterRoom and leaveRoom add and remove the same four observers, and leaveRoom
 * also resets every flow to the defaults the constructor sets.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.transcriber.AITranscriberManager;
import com.tencent.trtc.TRTCCloud;

import kotlinx.coroutines.flow.StateFlowKt;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore;
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener;
import io.trtc.tuikit.atomicxcore.api.ai.InterpretationConfig;
import io.trtc.tuikit.atomicxcore.api.ai.InterpretationVoice;
import io.trtc.tuikit.atomicxcore.api.ai.SourceLanguage;
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberConfig;
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberMessage;
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberState;
import io.trtc.tuikit.atomicxcore.api.ai.TranscriptionConfig;
import io.trtc.tuikit.atomicxcore.api.ai.TranslationLanguage;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.ComponentType;
import io.trtc.tuikit.atomicxcore.impl.common.CompletionCallbackWrapper;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder;
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry;
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory;
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.Pair;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Acts as the room-lifecycle listener and the AI transcriber store for one room. Each message-list
 * update builds a new immutable list and swaps it in with compareAndSet, so collectors always see
 * whole snapshots.
 */
public final class TranscriberStoreImpl extends AITranscriberStore implements RoomLifecycleListener {

    // Room context
    public final String roomId;
    /**
     * Shared room engine, used both to register roomObserver and to carry requests when the
     * component type is LIVE or ROOM.
     */
    public final TUIRoomEngine roomEngine;
    /**
     * Application context from ContextProvider, used to look up the shared TRTCCloud instance and
     * to create the call engine.
     */
    public final Context appContext;
    /**
     * Log sink; every public entry point writes one line at level 0 before it does anything else.
     */
    public final RtcLogger logger;

    // ===== State flows =====
    public final MutableStateFlow sourceLanguageState;
    /**
     * Ordered list of transcript segments, always replaced as a whole; elements are matched by
     * segment id in the REMOVE, REPLACE and cleanup paths.
     */
    public final MutableStateFlow<List<TranscriberMessage>> messagesState;
    /**
     * Mirrors the isRunning flag reported by transcription running-status events; the start and
     * stop methods never set it directly.
     */
    public final MutableStateFlow transcriptionRunningState;
    public final MutableStateFlow transcriptionConfigState;
    public final MutableStateFlow interpretationRunningState;
    public final MutableStateFlow interpretationConfigState;
    /**
     * Starts at 80 and returns to 80 in resetStates; a volume event whose payload cannot be read
     * sets it to 0 instead.
     */
    public final MutableStateFlow interpretationVolumeState;

    // ===== Transcriber Manager =====
    public final AITranscriberManager transcriberManager;

    // ===== Listeners =====
    public final TranscriberListener managerListener;
    /**
     * Added to and removed from the shared TRTCCloud instance in beforeEnterRoom and leaveRoom.
     */
    public final AiTrtcListener trtcListener;
    public final RoomObserverAdapter roomObserver;
    public final AiCallObserver callObserver;
    /**
     * Call engine created from the application context; it receives requests when the component
     * type is CALL, and callObserver is registered on it.
     */
    public final TUICallEngine callEngine;
    public final V2TIMManager imManager;

    // ===== Listeners =====
    public final ListenerRegistry listeners;

    /**
     * Cleared in leaveRoom right after the flows are reset.
     */
    public final LinkedHashMap<String, String> pendingMessages;
    /**
     * Segment ids whose messages cleanupInterpretationMessages drops; the set is emptied by that
     * method and by resetStates.
     */
    public final LinkedHashSet<String> removedSegmentIds;

    // ===== Pending completion handlers for realtime transcriber =====
    public CompletionHandler startRealtimeHandler;
    /**
     * Holds the caller's completion for updateRealtimeTranscriber, because the update is carried
     * out as a stop followed by further work in StartTranscriberCompletion.
     */
    public CompletionHandler updateRealtimeHandler;
    public CompletionHandler stopRealtimeHandler;

    /**
     * Read-only bundle of the seven flows, built once in the constructor and returned by
     * getTranscriberState.
     */
    public final TranscriberState transcriberState;

    /**
     * Builds the flows with their default values, fetches the shared engines and creates the
     * listeners. It registers nothing: observers are attached only in beforeEnterRoom, so no
     * events arrive before that call.
     */
    public TranscriberStoreImpl(String roomID) {
        super();
        // The room engine is a process-wide singleton, so every store instance registers on the
        // same engine.
        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        roomId = roomID;
        roomEngine = engine;

        // Initialize state flows
        sourceLanguageState = StateFlowKt.MutableStateFlow(SourceLanguage.ENGLISH);
        // Starts empty; FULL, ADD, REMOVE and REPLACE events and the cleanup step all replace this
        // list with a new one.
        messagesState = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        transcriptionRunningState = StateFlowKt.MutableStateFlow(false);
        transcriptionConfigState = StateFlowKt.MutableStateFlow(new TranscriptionConfig(false));
        interpretationRunningState = StateFlowKt.MutableStateFlow(false);
        interpretationConfigState = StateFlowKt.MutableStateFlow(new InterpretationConfig(InterpretationVoice.FEMALE));
        // Default interpretation volume; resetStates writes the same 80, so change the two
        // together.
        interpretationVolumeState = StateFlowKt.MutableStateFlow(80);

        // Initialize helpers
        pendingMessages = new LinkedHashMap<>();
        // Created before the listeners, so they never see a null set.
        removedSegmentIds = new LinkedHashSet<>();

        // Must come before the TRTCCloud and call-engine lookups below, since both take this
        // context.
        appContext = ContextProvider.getApplicationContext();

        // Initialize RTC logger
        logger = ViewHandleFactory.createHandle("AITranscriberStoreImpl", "file", "AtomicXCore-Common", "AITranscriberStoreImpl");

        // Initialize transcriber manager
        AITranscriberManager manager2 = TRTCCloud.sharedInstance(appContext).getAITranscriberManager();
        transcriberManager = manager2;

        // Initialize all listeners
        managerListener = new TranscriberListener(this);
        trtcListener = new AiTrtcListener(this);
        roomObserver = new RoomObserverAdapter(this);
        callObserver = new AiCallObserver(this);

        // Initialize call engine and IM manager
        TUICallEngine engine2 = TUICallEngine.createInstance(appContext);
        callEngine = engine2;
        imManager = V2TIMManager.getInstance();

        // Initialize listeners
        listeners = new ListenerRegistry();

        // Read-only view of the state flows
        transcriberState = new TranscriberState(
            FlowKt.asStateFlow(sourceLanguageState),
            FlowKt.asStateFlow(messagesState),
            FlowKt.asStateFlow(transcriptionRunningState),
            FlowKt.asStateFlow(transcriptionConfigState),
            FlowKt.asStateFlow(interpretationRunningState),
            FlowKt.asStateFlow(interpretationConfigState),
            FlowKt.asStateFlow(interpretationVolumeState)
        );
    }

    @Override
    public final TranscriberState getTranscriberState() {
        // Returns the same bundle on every call; the wrapped flows are the live mutable ones, so
        // readers see each update as soon as it is written.
        return transcriberState;
    }

    @Override
    public void afterEnterRoom(Object info) {
        // Only logs; all registration happens in beforeEnterRoom, before the room is entered.
        logger.sendLog(0, "afterEnterRoom info: " + info);
    }

    @Override
    public void addAITranscriberListener(AITranscriberStoreListener listener) {
        // Registration lives in ListenerRegistry; this method only forwards to it.
        listeners.add(listener);
    }

    @Override
    public void beforeEnterRoom(String roomID) {
        // Attaches all four observers in one step, and leaveRoom detaches the same four. The
        // transcriber-manager listener is also toggled by the start and stop methods of
        // transcription and interpretation.
        logger.sendLog(0, "beforeEnterRoom roomID: ".concat(roomID));
        // Adding the observer before entry lets room events that arrive during entry reach this
        // store.
        roomEngine.addObserver(roomObserver);
        callEngine.addObserver(callObserver);
        TRTCCloud.sharedInstance(appContext).addListener(trtcListener);
        // Calling this while managerListener is already attached depends on how the manager
        // handles a repeated add, which is not shown here.
        transcriberManager.addListener(managerListener);
    }

    @Override
    public void removeAITranscriberListener(AITranscriberStoreListener listener) {
        // Removal goes through the same registry that addAITranscriberListener uses.
        listeners.remove(listener);
    }

    @Override
    public void setInterpretationVolume(int volume, CompletionHandler completion) {
        // Sends the requested volume to the engine and leaves interpretationVolumeState alone; the
        // flow changes only when an onInterpreterVolumeChanged event comes back.
        logger.sendLog(0, "setInterpretationVolume volume: " + volume);
        // For volume 50 this map serialises to {"volume":50}; the value is passed through without
        // a range check.
        Map params = MapsKt.mapOf(new Pair("volume", Integer.valueOf(volume)));
        String paramsJson = GsonHolder.gson.toJson(params);
        // The wrapper adapts the caller's CompletionHandler to whatever callback form the engine's
        // call method expects.
        sendRequest("aiTranscriberStore.setInterpretationVolume", paramsJson, new CompletionCallbackWrapper(completion));
    }

    @Override
    public void startInterpretation(SourceLanguage myLanguage, InterpretationConfig config, CompletionHandler completion) {
        // Before the request goes out, managerListener is detached and segments marked as removed
        // are purged from the message list.
        logger.sendLog(0, "startInterpretation myLanguage: " + myLanguage.getValue() + ", config: " + config);
        // While interpretation runs, events from the realtime transcriber manager no longer reach
        // this store; stopInterpretation attaches the listener again.
        transcriberManager.removeListener(managerListener);
        // Purging here means a new interpretation session starts without the segments whose ids
        // were collected in removedSegmentIds.
        cleanupInterpretationMessages();
        // Two key/value pairs; mapOf keeps them in this order, so the JSON reads myLanguage first
        // and config second.
        Pair[] pairArr = new Pair[2];
        String value = myLanguage.getValue();
        pairArr[0] = new Pair("myLanguage", value);
        String voiceValue = config.getVoice().getValue();
        // Nested map so config serialises as an object, for example
        // {"myLanguage":"x","config":{"voice":"y"}} where x and y are the enum values.
        Map voiceMap = java.util.Collections.singletonMap("voice", voiceValue);
        pairArr[1] = new Pair("config", voiceMap);
        // mapOf with several pairs yields an insertion-ordered map, which Gson writes in the same
        // key order.
        Map params = MapsKt.mapOf(pairArr);
        String paramsJson = GsonHolder.gson.toJson(params);
        // The routing by component type happens in sendRequest; if the component is neither LIVE,
        // ROOM nor CALL, no request is sent.
        sendRequest("aiTranscriberStore.startInterpretation", paramsJson, new CompletionCallbackWrapper(completion));
    }

    @Override
    public void startRealtimeTranscriber(TranscriberConfig config, CompletionHandler completion) {
        // Unlike the other start methods, this one talks to the transcriber manager directly
        // instead of going through sendRequest, and it reports a usage metric.
        logger.sendLog(0, "startRealtimeTranscriber: ".concat(GsonHolder.gson.toJson(config)));
        // The metric is reported on every call, before the parameters are built.
        DataReport.reportAtomicMetrics(AtomicMetrics.AI_TRANSCRIBER);
        // The manager call below takes no callback, so the handler waits in this field for
        // whatever completes it later. A second call made before completion overwrites the first
        // handler.
        startRealtimeHandler = completion;
        // Manager parameters are plain fields, filled with enum string values instead of a JSON
        // string.
        AITranscriberManager.TranscriberParams params = new AITranscriberManager.TranscriberParams();
        String value = config.getSourceLanguage().getValue();
        params.sourceLanguage = value;
        Iterable<TranslationLanguage> languages = config.getTranslationLanguages();
        // collectionSizeOrDefault sizes the list from the collection's size, or uses 10 when the
        // iterable is not a Collection.
        ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languages, 10));
        for (TranslationLanguage it : languages) {
            String value2 = it.getValue();
            list.add(value2);
        }
        params.translationLanguages = list;
        // Each translation language becomes its string value, in the order the config lists them.
        transcriberManager.startRealtimeTranscriber(params);
    }

    @Override
    public void startTranscription(SourceLanguage myLanguage, TranscriptionConfig config, CompletionHandler completion) {
        // Same flow as startInterpretation: detach managerListener, purge removed segments, then
        // send a JSON request.
        logger.sendLog(0, "startTranscription myLanguage: " + myLanguage.getValue() + ", config: " + config);
        // Paired with the addListener call in stopTranscription; the two must stay balanced.
        transcriberManager.removeListener(managerListener);
        cleanupInterpretationMessages();
        Pair[] pairArr = new Pair[2];
        String value = myLanguage.getValue();
        pairArr[0] = new Pair("myLanguage", value);
        // Boxed so Gson writes a JSON boolean, giving
        // {"myLanguage":"x","config":{"enableTranslation":true}} when translation is enabled.
        Boolean enableTranslation = Boolean.valueOf(config.getEnableTranslation());
        Map mapOf = MapsKt.mapOf(new Pair("enableTranslation", enableTranslation));
        pairArr[1] = new Pair("config", mapOf);
        Map params = MapsKt.mapOf(pairArr);
        String paramsJson = GsonHolder.gson.toJson(params);
        // As with every sendRequest call, the result reaches the caller through the wrapper's
        // callback.
        sendRequest("aiTranscriberStore.startTranscription", paramsJson, new CompletionCallbackWrapper(completion));
    }

    @Override
    public void stopInterpretation(CompletionHandler completion) {
        // Attaches managerListener again before asking the engine to stop, so realtime-transcriber
        // events flow once more.
        logger.sendLog(0, "stopInterpretation");
        // The listener is attached even if the stop request later fails.
        transcriberManager.addListener(managerListener);
        // Passes an empty parameter string because the stop takes no arguments.
        sendRequest("aiTranscriberStore.stopInterpretation", "", new CompletionCallbackWrapper(completion));
    }

    @Override
    public void stopRealtimeTranscriber(CompletionHandler completion) {
        // Parks the completion in a field because the manager's stop call takes no callback.
        logger.sendLog(0, "stopRealtimeTranscriber");
        // This also catches calls made from updateRealtimeTranscriber, where the completion is a
        // StartTranscriberCompletion and not the user's handler.
        stopRealtimeHandler = completion;
        // The manager is given an empty string argument.
        transcriberManager.stopRealtimeTranscriber("");
    }

    @Override
    public void stopTranscription(CompletionHandler completion) {
        // Mirrors stopInterpretation: the manager listener is attached again, then the stop
        // request goes out through sendRequest.
        logger.sendLog(0, "stopTranscription");
        // Balances the removeListener in startTranscription.
        transcriberManager.addListener(managerListener);
        sendRequest("aiTranscriberStore.stopTranscription", "", new CompletionCallbackWrapper(completion));
    }

    @Override
    public void updateInterpretation(SourceLanguage myLanguage, InterpretationConfig config, CompletionHandler completion) {
        // Sends the same parameter shape as startInterpretation, but leaves the listener attached
        // or detached as it was and does not purge any messages.
        logger.sendLog(0, "updateInterpretation myLanguage: " + myLanguage.getValue() + ", config: " + config);
        Pair[] pairArr = new Pair[2];
        String value = myLanguage.getValue();
        pairArr[0] = new Pair("myLanguage", value);
        String voiceValue = config.getVoice().getValue();
        Map voiceMap = java.util.Collections.singletonMap("voice", voiceValue);
        pairArr[1] = new Pair("config", voiceMap);
        Map params = MapsKt.mapOf(pairArr);
        String paramsJson = GsonHolder.gson.toJson(params);
        // Only the function name differs from the start request; the engine decides how an update
        // differs from a start.
        sendRequest("aiTranscriberStore.updateInterpretation", paramsJson, new CompletionCallbackWrapper(completion));
    }

    @Override
    public void updateRealtimeTranscriber(TranscriberConfig config, CompletionHandler completion) {
        // Runs as a stop followed by whatever StartTranscriberCompletion does with the new config;
        // the caller's handler waits in updateRealtimeHandler meanwhile.
        logger.sendLog(0, "updateRealtimeTranscriber: ".concat(GsonHolder.gson.toJson(config)));
        // Must be stored before the stop call below, because the stop may complete and look for
        // this handler right away.
        updateRealtimeHandler = completion;
        // The nested completion receives this store and the new config, and
        // stopRealtimeTranscriber stores it in stopRealtimeHandler.
        stopRealtimeTranscriber(new StartTranscriberCompletion(this, config));
    }

    @Override
    public void updateTranscription(SourceLanguage myLanguage, TranscriptionConfig config, CompletionHandler completion) {
        // Same parameter shape as startTranscription, without the listener toggle and without the
        // purge.
        logger.sendLog(0, "updateTranscription myLanguage: " + myLanguage.getValue() + ", config: " + config);
        Pair[] pairArr = new Pair[2];
        String value = myLanguage.getValue();
        pairArr[0] = new Pair("myLanguage", value);
        Boolean enableTranslation = Boolean.valueOf(config.getEnableTranslation());
        Map mapOf = MapsKt.mapOf(new Pair("enableTranslation", enableTranslation));
        pairArr[1] = new Pair("config", mapOf);
        Map params = MapsKt.mapOf(pairArr);
        String paramsJson = GsonHolder.gson.toJson(params);
        sendRequest("aiTranscriberStore.updateTranscription", paramsJson, new CompletionCallbackWrapper(completion));
    }

    @Override
    public void leaveRoom(String roomID) {
        // Undoes beforeEnterRoom, then clears all store state so a later entry starts from the
        // constructor's defaults. The three realtime handler fields keep their values.
        logger.sendLog(0, "leaveRoom roomID: ".concat(roomID));
        // Each observer is removed from the same engine it was added to.
        roomEngine.removeObserver(roomObserver);
        callEngine.removeObserver(callObserver);
        TRTCCloud.sharedInstance(appContext).removeListener(trtcListener);
        transcriberManager.removeListener(managerListener);
        // Resetting after detaching keeps a late event from writing into flows that are being
        // reset.
        resetStates();
        // Cleared here instead of inside resetStates, so a call to resetStates alone leaves these
        // entries in place.
        pendingMessages.clear();
    }

    // Drops messages whose segment ids were marked as removed, then clears the marks.
    private void cleanupInterpretationMessages() {
        // Each pass builds a fresh list holding only the messages whose segment id is not in
        // removedSegmentIds. For [a, b, c] with {b} marked, the result is [a, c] and the set is
        // then emptied.
        MutableStateFlow stateFlow = (MutableStateFlow) messagesState;
        Object value;
        ArrayList destination;
        // The loop rereads and rebuilds until compareAndSet succeeds, so an update that another
        // thread writes between the read and the set is not lost.
        do {
            value = stateFlow.getValue();
            destination = new ArrayList<>();
            for (Object element : (List) value) {
                // Every message with a matching id is dropped, including duplicates of that id.
                if (!removedSegmentIds.contains(((TranscriberMessage) element).getSegmentId())) {
                    destination.add(element);
                }
            }
        } while (!stateFlow.compareAndSet(value, destination));
        // Cleared only after the swap, so ids are still present while any retry of the loop runs.
        removedSegmentIds.clear();
    }

    /**
     * Writes every flow back to the value the constructor gave it and empties removedSegmentIds.
     * Setting a flow to a value equal to its current one does not notify collectors.
     */
    public final void resetStates() {
        ((MutableStateFlow) sourceLanguageState).setValue(SourceLanguage.ENGLISH);
        // The message list is swapped with compareAndSet, matching the other writers of this flow.
        MutableStateFlow stateFlow = (MutableStateFlow) messagesState;
        Object value;
        do {
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, EmptyList.INSTANCE));
        Boolean falseValue = Boolean.FALSE;
        ((MutableStateFlow) transcriptionRunningState).setValue(falseValue);
        TranscriptionConfig transcriptionConfig = new TranscriptionConfig(false);
        ((MutableStateFlow) transcriptionConfigState).setValue(transcriptionConfig);
        ((MutableStateFlow) interpretationRunningState).setValue(falseValue);
        InterpretationConfig interpretationConfig = new InterpretationConfig(InterpretationVoice.FEMALE);
        ((MutableStateFlow) interpretationConfigState).setValue(interpretationConfig);
        // Must match the 80 set in the constructor.
        Integer defaultVolume = 80;
        ((MutableStateFlow) interpretationVolumeState).setValue(defaultVolume);
        // Emptying the set here prevents stale ids from purging messages of a later session.
        removedSegmentIds.clear();
    }

    // Routes the request to the engine of the active component.
    public final void sendRequest(String functionName, String paramsJson, CompletionCallbackWrapper callback) {
        Lazy storeLazy = StoreFactory.lazyInstance;
        // The component type is read on every call, so the same store sends to whichever engine
        // fits the component that is active at that moment.
        ComponentType componentType = StoreRegistryProvider.getInstance().componentType;
        // LIVE and ROOM share the room engine; CALL uses the call engine.
        switch (componentType) {
            case LIVE:
            case ROOM:
                // The engine receives the function name, the JSON parameters and the wrapper, and
                // its reply goes to the caller through the wrapper.
                roomEngine.call(functionName, paramsJson, callback);
                break;
            case CALL:
                // Same contract as the room engine call, sent over the call engine instead.
                callEngine.call(functionName, paramsJson, callback);
                break;
            // Any other component type sends nothing, and the callback is not invoked by this
            // method.
            default:
                break;
        }
    }

    // Decodes the payload of a state event and updates the matching state flow.
    public final void dispatchStateEvent(String eventKey, String dataJson) {
        // Boxed zeros created once and shared by all the default-value branches below; for Integer
        // targets the int branch picks zeroInt.
        Double zeroDouble = 0.0;
        Float zeroFloat = 0.0F;
        Long zeroLong = 0L;
        Object zeroInt = 0;
        // Unknown event keys fall to the outer default and change nothing.
        switch (eventKey) {
            // For the payload {"isRunning":true} the flow becomes true. A payload without
            // isRunning, with a null value or with unreadable JSON sets it to false.
            case "aiTranscriberState.onTranscriptionRunningStatusChanged": {
                Gson gson = GsonHolder.getGson();
                Object runningResult;
                try {
                    // Reads the payload as a stream, so only the wanted field is decoded and the
                    // rest is skipped without being built into a tree.
                    JsonReader reader = new JsonReader(new StringReader(dataJson));
                    Object parsed = null;
                    try {
                        // If the top-level value is not an object, nothing is consumed, parsed
                        // stays null and the default is used.
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            boolean found = false;
                            while (reader.hasNext()) {
                                // Names are checked one at a time; the first isRunning found wins,
                                // and the reader stops there.
                                if (Intrinsics.areEqual(reader.nextName(), "isRunning")) {
                                    parsed = gson.fromJson(reader, Boolean.class);
                                    found = true;
                                    break;
                                }
                                // Skips the value of any other field, whether it is a scalar or a
                                // nested object or array.
                                reader.skipValue();
                            }
                            // When every member was skipped, this consumes the closing brace;
                            // after a match the reader is left inside the object and is simply
                            // closed.
                            if (!found) {
                                reader.endObject();
                            }
                        }
                        // Null here means the field was missing, its value was JSON null, or the
                        // payload was not an object.
                        if (parsed == null) {
                            // Picks a default by comparing the target class with several built-in
                            // types. Kotlin treats a wrapper class and its primitive as the same
                            // KClass, so for Boolean the boolean branch matches and the result is
                            // false.
                            KClass type = Reflection.getOrCreateKotlinClass(Boolean.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                parsed = (Boolean) (Object) "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                parsed = (Boolean) zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                parsed = (Boolean) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                // This is the branch taken for Boolean, so the earlier branches
                                // never apply to this target.
                                parsed = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                parsed = (Boolean) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                parsed = (Boolean) (Object) zeroDouble;
                            } else {
                                try {
                                    // The reflective no-arg construction is reached only for
                                    // classes that match none of the built-in types listed above.
                                    parsed = Boolean.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), ex);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Closes the reader with the thrown exception attached, then rethrows so
                        // the outer catch can record the failure.
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    // On success the reader is closed with no pending exception.
                    CloseableKt.closeFinally(reader, null);
                    runningResult = parsed;
                } catch (Throwable e) {
                    // Any exception, including malformed JSON or a wrong value type, becomes a
                    // Result failure instead of escaping the method.
                    runningResult = ResultKt.createFailure(e);
                }
                // A recorded failure gets the same type-based default as a missing field, so a
                // parse error still sets the flow to false.
                if ((runningResult instanceof Result.Failure ? ((Result.Failure) runningResult).exception : null) != null) {
                    KClass type = Reflection.getOrCreateKotlinClass(Boolean.class);
                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                        runningResult = (Boolean) (Object) "";
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                        runningResult = (Boolean) zeroInt;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        runningResult = (Boolean) (Object) zeroLong;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        runningResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                        runningResult = (Boolean) (Object) zeroFloat;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                        runningResult = (Boolean) (Object) zeroDouble;
                    } else {
                        try {
                            runningResult = Boolean.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception ex) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(Boolean.class,
                                    "Cannot create default instance for "), ex);
                        }
                    }
                }
                // At this point the value is a Boolean: either the parsed field or the default.
                Boolean bool = (Boolean) runningResult;
                ((MutableStateFlow) transcriptionRunningState).setValue(bool);
                break;
            }
            // Reads the nested config object through Gson. If the field is missing, the default is
            // a TranscriptionConfig built with its no-arg constructor.
            case "aiTranscriberState.onTranscriptionConfigChanged": {
                Gson gson = GsonHolder.getGson();
                Object configResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(dataJson));
                    Object parsed = null;
                    try {
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            boolean found = false;
                            while (reader.hasNext()) {
                                // The whole config object is handed to Gson, which maps it onto
                                // TranscriptionConfig fields by name.
                                if (Intrinsics.areEqual(reader.nextName(), "config")) {
                                    // Fields missing from the nested object are left as Gson's own
                                    // object creation leaves them.
                                    parsed = gson.fromJson(reader, TranscriptionConfig.class);
                                    found = true;
                                    break;
                                }
                                reader.skipValue();
                            }
                            if (!found) {
                                reader.endObject();
                            }
                        }
                        // TranscriptionConfig matches none of the built-in types, so the chain
                        // ends at the reflective constructor.
                        if (parsed == null) {
                            KClass type = Reflection.getOrCreateKotlinClass(TranscriptionConfig.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                parsed = (TranscriptionConfig) (Object) "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                parsed = (TranscriptionConfig) zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                parsed = (TranscriptionConfig) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                parsed = (TranscriptionConfig) (Object) Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                parsed = (TranscriptionConfig) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                parsed = (TranscriptionConfig) (Object) zeroDouble;
                            } else {
                                try {
                                    // If TranscriptionConfig has no accessible no-arg constructor,
                                    // this IllegalStateException is caught below and turned into a
                                    // failure.
                                    parsed = TranscriptionConfig.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(TranscriptionConfig.class).getSimpleName(), ex);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    configResult = parsed;
                } catch (Throwable e) {
                    // A constructor failure from the fallback above also ends up here.
                    configResult = ResultKt.createFailure(e);
                }
                // This second fallback tries the same no-arg constructor; if it fails again, the
                // IllegalStateException leaves dispatchStateEvent uncaught.
                if ((configResult instanceof Result.Failure ? ((Result.Failure) configResult).exception : null) != null) {
                    KClass type = Reflection.getOrCreateKotlinClass(TranscriptionConfig.class);
                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                        configResult = (TranscriptionConfig) (Object) "";
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                        configResult = (TranscriptionConfig) zeroInt;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        configResult = (TranscriptionConfig) (Object) zeroLong;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        configResult = (TranscriptionConfig) (Object) Boolean.FALSE;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                        configResult = (TranscriptionConfig) (Object) zeroFloat;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                        configResult = (TranscriptionConfig) (Object) zeroDouble;
                    } else {
                        try {
                            // Reached only after parsing or the first fallback has failed.
                            configResult = TranscriptionConfig.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception ex) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(TranscriptionConfig.class,
                                    "Cannot create default instance for "), ex);
                        }
                    }
                }
                // Replaces the whole config value; collectors are notified only if it is not equal
                // to the current one.
                TranscriptionConfig it = (TranscriptionConfig) configResult;
                ((MutableStateFlow) transcriptionConfigState).setValue(it);
                break;
            }
            // Same decoding as the transcription running event, but the result goes to
            // interpretationRunningState.
            case "aiTranscriberState.onInterpretationRunningStatusChanged": {
                Gson gson = GsonHolder.getGson();
                Object runningResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(dataJson));
                    Object parsed = null;
                    try {
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            boolean found = false;
                            while (reader.hasNext()) {
                                if (Intrinsics.areEqual(reader.nextName(), "isRunning")) {
                                    // The field name is again isRunning; only the event key tells
                                    // the two running states apart.
                                    parsed = gson.fromJson(reader, Boolean.class);
                                    found = true;
                                    break;
                                }
                                reader.skipValue();
                            }
                            if (!found) {
                                reader.endObject();
                            }
                        }
                        if (parsed == null) {
                            KClass type = Reflection.getOrCreateKotlinClass(Boolean.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                parsed = (Boolean) (Object) "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                parsed = (Boolean) zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                parsed = (Boolean) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                // The Boolean default is false, so a payload without the field
                                // marks interpretation as stopped.
                                parsed = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                parsed = (Boolean) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                parsed = (Boolean) (Object) zeroDouble;
                            } else {
                                try {
                                    parsed = Boolean.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), ex);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    runningResult = parsed;
                } catch (Throwable e) {
                    runningResult = ResultKt.createFailure(e);
                }
                // A parse failure also stops the interpretation flag instead of leaving its old
                // value.
                if ((runningResult instanceof Result.Failure ? ((Result.Failure) runningResult).exception : null) != null) {
                    KClass type = Reflection.getOrCreateKotlinClass(Boolean.class);
                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                        runningResult = (Boolean) (Object) "";
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                        runningResult = (Boolean) zeroInt;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        runningResult = (Boolean) (Object) zeroLong;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        runningResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                        runningResult = (Boolean) (Object) zeroFloat;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                        runningResult = (Boolean) (Object) zeroDouble;
                    } else {
                        try {
                            runningResult = Boolean.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception ex) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(Boolean.class,
                                    "Cannot create default instance for "), ex);
                        }
                    }
                }
                // Unboxed into the interpretation flag; the transcription flag is not touched.
                Boolean bool2 = (Boolean) runningResult;
                ((MutableStateFlow) interpretationRunningState).setValue(bool2);
                break;
            }
            // Decodes the nested config into InterpretationConfig, the type that carries the voice
            // setting.
            case "aiTranscriberState.onInterpretationConfigChanged": {
                Gson gson = GsonHolder.getGson();
                Object configResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(dataJson));
                    Object parsed = null;
                    try {
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            boolean found = false;
                            while (reader.hasNext()) {
                                if (Intrinsics.areEqual(reader.nextName(), "config")) {
                                    // Gson fills InterpretationConfig from the nested object; keys
                                    // it does not know are ignored.
                                    parsed = gson.fromJson(reader, InterpretationConfig.class);
                                    found = true;
                                    break;
                                }
                                reader.skipValue();
                            }
                            if (!found) {
                                reader.endObject();
                            }
                        }
                        if (parsed == null) {
                            KClass type = Reflection.getOrCreateKotlinClass(InterpretationConfig.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                parsed = (InterpretationConfig) (Object) "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                parsed = (InterpretationConfig) zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                parsed = (InterpretationConfig) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                parsed = (InterpretationConfig) (Object) Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                parsed = (InterpretationConfig) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                parsed = (InterpretationConfig) (Object) zeroDouble;
                            } else {
                                try {
                                    // Unlike the constructor default of FEMALE voice, this
                                    // fallback builds an InterpretationConfig with no arguments,
                                    // so its fields are whatever that constructor sets.
                                    parsed = InterpretationConfig.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(InterpretationConfig.class).getSimpleName(), ex);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    configResult = parsed;
                } catch (Throwable e) {
                    configResult = ResultKt.createFailure(e);
                }
                if ((configResult instanceof Result.Failure ? ((Result.Failure) configResult).exception : null) != null) {
                    KClass type = Reflection.getOrCreateKotlinClass(InterpretationConfig.class);
                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                        configResult = (InterpretationConfig) (Object) "";
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                        configResult = (InterpretationConfig) zeroInt;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        configResult = (InterpretationConfig) (Object) zeroLong;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        configResult = (InterpretationConfig) (Object) Boolean.FALSE;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                        configResult = (InterpretationConfig) (Object) zeroFloat;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                        configResult = (InterpretationConfig) (Object) zeroDouble;
                    } else {
                        try {
                            // Second attempt at the same reflective default; a failure here leaves
                            // the method.
                            configResult = InterpretationConfig.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception ex) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(InterpretationConfig.class,
                                    "Cannot create default instance for "), ex);
                        }
                    }
                }
                // Written without comparing against the current config; an equal value causes no
                // emission.
                InterpretationConfig it2 = (InterpretationConfig) configResult;
                ((MutableStateFlow) interpretationConfigState).setValue(it2);
                break;
            }
            // For {"interpretationVolume":60} the flow becomes 60. A missing or unreadable field
            // gives 0, not the 80 used at construction.
            case "aiTranscriberState.onInterpreterVolumeChanged": {
                Gson gson = GsonHolder.getGson();
                Object volumeResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(dataJson));
                    Object parsed = null;
                    try {
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            boolean found = false;
                            while (reader.hasNext()) {
                                if (Intrinsics.areEqual(reader.nextName(), "interpretationVolume")) {
                                    // Gson reads the number as an Integer; a fractional value such
                                    // as 60.5 makes Gson throw, and the failure path then yields
                                    // 0.
                                    parsed = gson.fromJson(reader, Integer.class);
                                    found = true;
                                    break;
                                }
                                reader.skipValue();
                            }
                            if (!found) {
                                reader.endObject();
                            }
                        }
                        if (parsed == null) {
                            KClass type = Reflection.getOrCreateKotlinClass(Integer.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                parsed = (Integer) (Object) "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                // The int branch matches Integer, so the default is the shared
                                // boxed zero.
                                parsed = zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                parsed = (Integer) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                parsed = (Integer) (Object) Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                parsed = (Integer) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                parsed = (Integer) (Object) zeroDouble;
                            } else {
                                try {
                                    parsed = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Integer.class).getSimpleName(), ex);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    volumeResult = parsed;
                } catch (Throwable e) {
                    volumeResult = ResultKt.createFailure(e);
                }
                if ((volumeResult instanceof Result.Failure ? ((Result.Failure) volumeResult).exception : null) != null) {
                    KClass type = Reflection.getOrCreateKotlinClass(Integer.class);
                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                        volumeResult = (Integer) (Object) "";
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                        // Failure path default: also 0.
                        volumeResult = zeroInt;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        volumeResult = (Integer) (Object) zeroLong;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        volumeResult = (Integer) (Object) Boolean.FALSE;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                        volumeResult = (Integer) (Object) zeroFloat;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                        volumeResult = (Integer) (Object) zeroDouble;
                    } else {
                        try {
                            volumeResult = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception ex) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(Integer.class,
                                    "Cannot create default instance for "), ex);
                        }
                    }
                }
                // Unboxed through Number so any boxed numeric default would still convert to int.
                int volume = ((Number) volumeResult).intValue();
                ((MutableStateFlow) interpretationVolumeState).setValue(Integer.valueOf(volume));
                break;
            }
            // Reads myLanguage as a string and maps it onto a SourceLanguage whose value is equal
            // to it. A string that matches no entry leaves the current language unchanged.
            case "aiTranscriberState.onSelfLanguageChanged": {
                Gson gson = GsonHolder.getGson();
                Object languageResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(dataJson));
                    Object parsed = null;
                    try {
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            boolean found = false;
                            while (reader.hasNext()) {
                                if (Intrinsics.areEqual(reader.nextName(), "myLanguage")) {
                                    // The string is compared as is; case or whitespace differences
                                    // mean no match.
                                    parsed = gson.fromJson(reader, String.class);
                                    found = true;
                                    break;
                                }
                                reader.skipValue();
                            }
                            if (!found) {
                                reader.endObject();
                            }
                        }
                        if (parsed == null) {
                            KClass type = Reflection.getOrCreateKotlinClass(String.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                // The String branch is the first check, so a missing field yields
                                // an empty string.
                                parsed = "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                parsed = (String) zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                parsed = (String) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                parsed = (String) (Object) Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                parsed = (String) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                parsed = (String) (Object) zeroDouble;
                            } else {
                                try {
                                    parsed = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), ex);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    languageResult = parsed;
                } catch (Throwable e) {
                    languageResult = ResultKt.createFailure(e);
                }
                if ((languageResult instanceof Result.Failure ? ((Result.Failure) languageResult).exception : null) != null) {
                    KClass type = Reflection.getOrCreateKotlinClass(String.class);
                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                        // Failure default, identical to the missing-field case.
                        languageResult = "";
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                        languageResult = (String) zeroInt;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        languageResult = (String) (Object) zeroLong;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        languageResult = (String) (Object) Boolean.FALSE;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                        languageResult = (String) (Object) zeroFloat;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                        languageResult = (String) (Object) zeroDouble;
                    } else {
                        try {
                            languageResult = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception ex) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(String.class,
                                    "Cannot create default instance for "), ex);
                        }
                    }
                }
                // Either the decoded string or the default.
                String str = (String) languageResult;
                // Linear search over every SourceLanguage entry; the first entry whose value
                // equals the string is used.
                Iterator it3 = SourceLanguage.getEntries().iterator();
                SourceLanguage sourceLanguage = null;
                while (it3.hasNext()) {
                    SourceLanguage next = (SourceLanguage) it3.next();
                    if (Intrinsics.areEqual(next.getValue(), str)) {
                        sourceLanguage = next;
                        break;
                    }
                }
                // When nothing matches, the flow is not written at all, so a bad payload cannot
                // reset the language to ENGLISH.
                if (sourceLanguage != null) {
                    ((MutableStateFlow) sourceLanguageState).setValue(sourceLanguage);
                }
                break;
            }
            // First reads changeType, then reparses the same payload according to that type to
            // update the message list.
            case "aiTranscriberState.onRealtimeMessageListChanged": {
                Gson gson = GsonHolder.getGson();
                Object changeTypeResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(dataJson));
                    Object parsed = null;
                    try {
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            boolean found = false;
                            while (reader.hasNext()) {
                                if (Intrinsics.areEqual(reader.nextName(), "changeType")) {
                                    // changeType is an integer code; a missing or unreadable code
                                    // becomes 0 before it is resolved.
                                    parsed = gson.fromJson(reader, Integer.class);
                                    found = true;
                                    break;
                                }
                                reader.skipValue();
                            }
                            if (!found) {
                                reader.endObject();
                            }
                        }
                        if (parsed == null) {
                            KClass type = Reflection.getOrCreateKotlinClass(Integer.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                parsed = (Integer) (Object) "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                // The int branch gives 0 for a missing changeType.
                                parsed = zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                parsed = (Integer) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                parsed = (Integer) (Object) Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                parsed = (Integer) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                parsed = (Integer) (Object) zeroDouble;
                            } else {
                                try {
                                    parsed = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Integer.class).getSimpleName(), ex);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    changeTypeResult = parsed;
                } catch (Throwable e) {
                    changeTypeResult = ResultKt.createFailure(e);
                }
                if ((changeTypeResult instanceof Result.Failure ? ((Result.Failure) changeTypeResult).exception : null) != null) {
                    KClass type = Reflection.getOrCreateKotlinClass(Integer.class);
                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                        changeTypeResult = (Integer) (Object) "";
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                        changeTypeResult = zeroInt;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                        changeTypeResult = (Integer) (Object) zeroLong;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        changeTypeResult = (Integer) (Object) Boolean.FALSE;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                        changeTypeResult = (Integer) (Object) zeroFloat;
                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                        changeTypeResult = (Integer) (Object) zeroDouble;
                    } else {
                        try {
                            changeTypeResult = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception ex) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(Integer.class,
                                    "Cannot create default instance for "), ex);
                        }
                    }
                }
                // The code is unboxed here and passed to the resolver unchecked.
                int changeTypeValue = ((Number) changeTypeResult).intValue();
                // MessageListChangeTypeResolver turns the numeric code into one of the cases
                // handled below; any other result falls to the default and changes nothing.
                MessageListChangeType changeType = MessageListChangeTypeResolver.fromValue(changeTypeValue);
                // Each branch reparses the full payload, since the streaming read above consumed
                // only changeType.
                switch (changeType) {
                    // Replaces the whole list with the parsed messageList.
                    case FULL: {
                        // Unlike the field reads above, this parse is outside any try, so the
                        // payload must be a JSON object here or the exception leaves the method.
                        JsonElement jsonElementParseString = JsonParser.parseString(dataJson);
                        // A missing messageList gives null, which leads to an empty list below.
                        JsonArray asJsonArray = jsonElementParseString.getAsJsonObject().getAsJsonArray("messageList");
                        Object messages;
                        if (asJsonArray != null) {
                            ArrayList arrayList = new ArrayList<>();
                            messages = arrayList;
                            for (JsonElement element : asJsonArray) {
                                // Entries without a segmentID parse to null and are left out, so
                                // the new list can be shorter than the array.
                                TranscriberMessage parsedMessage = parseTranscriberMessage(element.getAsJsonObject());
                                if (parsedMessage != null) {
                                    arrayList.add(parsedMessage);
                                }
                            }
                        } else {
                            // With no array present, the list is cleared instead of left as it
                            // was.
                            messages = EmptyList.INSTANCE;
                        }
                        // Swapped in with compareAndSet like the other writers; an equal list
                        // causes no emission.
                        MutableStateFlow stateFlow = (MutableStateFlow) messagesState;
                        Object value;
                        do {
                            value = stateFlow.getValue();
                        } while (!stateFlow.compareAndSet(value, messages));
                        break;
                    }
                    // Appends one message at the end of the list.
                    case ADD: {
                        JsonElement jsonElementParseString2 = JsonParser.parseString(dataJson);
                        // The message sits under the key message; a missing object or missing
                        // segmentID yields null and nothing is added.
                        TranscriberMessage addedMessage = parseTranscriberMessage(jsonElementParseString2.getAsJsonObject().getAsJsonObject("message"));
                        if (addedMessage != null) {
                            // CollectionsKt.plus returns a new list, so the previous snapshot held
                            // by collectors is not changed. An existing message with the same
                            // segment id is not replaced, so duplicates can result.
                            MutableStateFlow stateFlow2 = (MutableStateFlow) messagesState;
                            Object value2;
                            do {
                                value2 = stateFlow2.getValue();
                            } while (!stateFlow2.compareAndSet(value2, CollectionsKt.plus((List) value2, addedMessage)));
                        }
                        break;
                    }
                    // Removes every message whose segment id equals the payload's segmentID.
                    case REMOVE: {
                        Gson gson2 = GsonHolder.getGson();
                        Object segmentIdResult;
                        try {
                            JsonReader reader = new JsonReader(new StringReader(dataJson));
                            Object parsed = null;
                            try {
                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                    reader.beginObject();
                                    boolean found = false;
                                    while (reader.hasNext()) {
                                        // Note the key spelling segmentID, the same spelling
                                        // parseTranscriberMessage reads.
                                        if (Intrinsics.areEqual(reader.nextName(), "segmentID")) {
                                            parsed = gson2.fromJson(reader, String.class);
                                            found = true;
                                            break;
                                        }
                                        reader.skipValue();
                                    }
                                    if (!found) {
                                        reader.endObject();
                                    }
                                }
                                if (parsed == null) {
                                    KClass type = Reflection.getOrCreateKotlinClass(String.class);
                                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                        // A missing segmentID becomes an empty string and the
                                        // filter runs with that value.
                                        parsed = "";
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                        parsed = (String) zeroInt;
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                        parsed = (String) (Object) zeroLong;
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                        parsed = (String) (Object) Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                        parsed = (String) (Object) zeroFloat;
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                        parsed = (String) (Object) zeroDouble;
                                    } else {
                                        try {
                                            parsed = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception ex) {
                                            throw new IllegalStateException("Cannot create default instance for " + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), ex);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(reader, e);
                                throw e;
                            }
                            CloseableKt.closeFinally(reader, null);
                            segmentIdResult = parsed;
                        } catch (Throwable e) {
                            segmentIdResult = ResultKt.createFailure(e);
                        }
                        if ((segmentIdResult instanceof Result.Failure ? ((Result.Failure) segmentIdResult).exception : null) != null) {
                            KClass type = Reflection.getOrCreateKotlinClass(String.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                segmentIdResult = "";
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                segmentIdResult = (String) zeroInt;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                segmentIdResult = (String) (Object) zeroLong;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                segmentIdResult = (String) (Object) Boolean.FALSE;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                segmentIdResult = (String) (Object) zeroFloat;
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
                                segmentIdResult = (String) (Object) zeroDouble;
                            } else {
                                try {
                                    segmentIdResult = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                } catch (Exception ex) {
                                    throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(String.class,
                                            "Cannot create default instance for "), ex);
                                }
                            }
                        }
                        // Removal does not add this id to removedSegmentIds; that set is managed
                        // separately.
                        String str3 = (String) segmentIdResult;
                        MutableStateFlow stateFlow3 = (MutableStateFlow) messagesState;
                        Object value3;
                        ArrayList destination;
                        do {
                            value3 = stateFlow3.getValue();
                            destination = new ArrayList<>();
                            for (Object element2 : (List) value3) {
                                // Every message with an equal id is filtered out; if none match,
                                // the new list equals the old one and no emission follows.
                                if (!Intrinsics.areEqual(((TranscriberMessage) element2).getSegmentId(), str3)) {
                                    destination.add(element2);
                                }
                            }
                        } while (!stateFlow3.compareAndSet(value3, destination));
                        break;
                    }
                    // Swaps in an updated version of an existing segment, for example a partial
                    // sentence later marked complete.
                    case REPLACE: {
                        JsonElement jsonElementParseString3 = JsonParser.parseString(dataJson);
                        // A replacement without a segmentID parses to null and is ignored.
                        TranscriberMessage replacement = parseTranscriberMessage(jsonElementParseString3.getAsJsonObject().getAsJsonObject("message"));
                        if (replacement != null) {
                            MutableStateFlow stateFlow4 = (MutableStateFlow) messagesState;
                            Object value4;
                            ArrayList destination2;
                            do {
                                value4 = stateFlow4.getValue();
                                Iterable currentMessages = (List) value4;
                                destination2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentMessages, 10));
                                for (TranscriberMessage existing : (Iterable<TranscriberMessage>) currentMessages) {
                                    // Each position keeps its place; every message sharing the id
                                    // is replaced. If no id matches, the list stays as it was and
                                    // the replacement is dropped, not appended.
                                    TranscriberMessage transcriberMessage = Intrinsics.areEqual(existing.getSegmentId(), replacement.getSegmentId()) ? replacement : existing;
                                    destination2.add(transcriberMessage);
                                }
                            } while (!stateFlow4.compareAndSet(value4, destination2));
                        }
                        break;
                    }
                    // Any other resolved change type leaves the list untouched.
                    default:
                        break;
                }
                break;
            }
            // Keys without a handler are ignored without logging.
            default:
                break;
        }
    }

    /**
     * Builds a TranscriberMessage from one JSON object and returns null when the object or its
     * segmentID is missing. For {"segmentID":"s1","sourceText":"hi"} it yields segment s1, empty
     * speaker id and name, text hi, no translations, timestamp 0 and not completed.
     */
    public static TranscriberMessage parseTranscriberMessage(JsonObject json) {
        String segmentId;
        if (json == null) {
            return null;
        }
        // segmentID is the identity that every REMOVE, REPLACE and cleanup match relies on, so a
        // message without it is never kept.
        JsonElement jsonElement = json.get("segmentID");
        if (jsonElement != null) {
            segmentId = jsonElement.getAsString();
        } else {
            segmentId = null;
        }
        // A missing id yields null, which the callers treat as a message to skip.
        if (segmentId == null) {
            return null;
        }
        // Insertion-ordered, so translations keep the order of the payload's keys.
        Map<TranslationLanguage, String> translations = new LinkedHashMap<>();
        // Absent translationTexts simply leaves the map empty.
        JsonObject translationTexts = json.getAsJsonObject("translationTexts");
        if (translationTexts != null) {
            Iterable<Map.Entry<String, JsonElement>> entrySet = translationTexts.entrySet();
            if (entrySet != null) {
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    String key = entry.getKey();
                    JsonElement value = entry.getValue();
                    String asString = value != null ? value.getAsString() : null;
                    // Empty translation strings are skipped, so a language appears in the map only
                    // once it has text.
                    if (asString == null || asString.length() <= 0) {
                        continue;
                    }
                    // A key is kept only if it equals the value of some TranslationLanguage;
                    // unknown language keys are dropped.
                    Iterator it = TranslationLanguage.getEntries().iterator();
                    TranslationLanguage translationLanguage = null;
                    while (it.hasNext()) {
                        TranslationLanguage next = (TranslationLanguage) it.next();
                        if (Intrinsics.areEqual(next.getValue(), key)) {
                            translationLanguage = next;
                            break;
                        }
                    }
                    // A recognised language with non-empty text goes into the map under its enum
                    // entry.
                    if (translationLanguage != null) {
                        translations.put(translationLanguage, asString);
                    }
                }
            }
        }
        // Speaker id, speaker name and source text each fall back to an empty string when missing.
        JsonElement speakerIdElement = json.get("speakerUserID");
        String speakerUserId = speakerIdElement != null ? speakerIdElement.getAsString() : null;
        if (speakerUserId == null) {
            speakerUserId = "";
        }
        JsonElement speakerNameElement = json.get("speakerUserName");
        String speakerUserName = speakerNameElement != null ? speakerNameElement.getAsString() : null;
        if (speakerUserName == null) {
            speakerUserName = "";
        }
        JsonElement sourceTextElement = json.get("sourceText");
        String sourceText = sourceTextElement != null ? sourceTextElement.getAsString() : null;
        if (sourceText == null) {
            sourceText = "";
        }
        // A missing timestamp becomes 0 and a missing isCompleted becomes false; neither is
        // treated as an error.
        JsonElement timestampElement = json.get("timestamp");
        // getAsLong reads the number as given, with no unit conversion.
        long timestamp = timestampElement != null ? timestampElement.getAsLong() : 0L;
        JsonElement completedElement = json.get("isCompleted");
        boolean isCompleted = completedElement != null ? completedElement.getAsBoolean() : false;
        // The constructor takes segment id, speaker id, speaker name, source text, translations,
        // timestamp and the completion flag, in that order.
        return new TranscriberMessage(segmentId, speakerUserId, speakerUserName, sourceText, translations, timestamp, isCompleted);
    }
}
