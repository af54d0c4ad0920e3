/*
 * Collects the store's event stream into a MultiTargetFlowCollector built with 3 and this
 * observer.
 */
package live

import collectors.MultiTargetFlowCollector

/**
 * 持续收集事件流并交给收集器处理；该流不会正常结束。
 */
internal suspend fun FirebaseRealtimePaymentObserver.collectPaymentEvents() {
    component.repository.store.events.collect(MultiTargetFlowCollector(3, this))
}
