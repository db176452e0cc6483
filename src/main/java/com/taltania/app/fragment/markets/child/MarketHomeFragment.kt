/*
 * Shows a market price screen: a current price, a line chart of price history for the selected
 * period tab, and a percent change against the previous point. The view model's error, current
 * price and price list data are routed by observeViewModel to showErrorMsg, setMarketPrice and
 * setPriceList. initViewBinding creates vm before initView, which registers on EventBus, builds
 * the tabs and chart, and requests the current price and tab 0's list. Selecting a chart point
 * shows that point's price, date and change; ending a chart gesture restores the current price and
 * the change between the last two list entries. The EventBus registration lasts from initView
 * until onDestroy.
 */
package com.taltania.app.fragment.markets.child

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.markets.MarketsPriceList
import com.taltania.app.chart.data.IncomeBean
import com.taltania.app.chart.manager.LineChartManager
import com.taltania.app.databinding.FragmentMarketHomeBinding
import com.taltania.app.event.MarketsTabChangeEvent
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.ui.token.MyTabEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MarketHomeFragment : BaseFragment<MarketHomeViewModel>(), OnChartGestureListener {

    private lateinit var vm: MarketHomeViewModel
    private lateinit var binding: FragmentMarketHomeBinding
    private lateinit var lineChartManager: LineChartManager
    /**
     * Handed to the chart manager in initView while still empty, and refilled in place by
     * setPriceList before each redraw.
     */
    private val incomeBeanList = ArrayList<IncomeBean>()

    companion object {
        fun newInstance() = MarketHomeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMarketHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        observe(vm.errorMsg, ::showErrorMsg)
        observe(vm.marketPrice, ::setMarketPrice)
        observe(vm.priceList, ::setPriceList)
    }

    /**
     * Each point also gets a copy of the point before it as previous, so a selected point's change
     * needs no list index; for prices [10, 12] the second point has value 12 and previous 10.
     */
    fun setPriceList(data: MarketsPriceList) {
        incomeBeanList.clear()
        for (i in 0 until data.size) {
            val incomeBean = IncomeBean()
            incomeBean.value = data[i].price.toDouble()
            incomeBean.tradeDate = data[i].dayAt
            // The first point gets no previous, which setIncreaseRate shows as "--%" when that
            // point is selected.
            if (i > 0) {
                val tmp = incomeBean
                val previous = IncomeBean()
                previous.value = data[i - 1].price.toDouble()
                previous.tradeDate = data[i - 1].dayAt
                tmp.previous = previous
            }
            incomeBeanList.add(incomeBean)
        }
        //创建一条线
        lineChartManager.showLineChart(
            incomeBeanList,
            "",
            resources.getColor(R.color.oort_chart_line_bg)
        )
        val drawable = resources.getDrawable(R.drawable.fade_chart)
        lineChartManager.setChartFillDrawable(drawable)
        // Resets the rate to the change between the last two entries of the view model's price
        // list.
        setIncreaseRate(null)
    }

    /**
     * Ends pull-to-refresh as a success and rounds half-up to two decimals, so "1.005" shows as
     * "1.01 U"; a non-numeric price makes BigDecimal throw.
     */
    fun setMarketPrice(price: String) {
        binding.srl.finishRefresh()
        val df = DecimalFormat("0.00")
        df.decimalFormatSymbols = App.getInstance().dfs
        df.roundingMode = RoundingMode.HALF_UP
        val formatPrice = df.format(BigDecimal(price))
        binding.tvMarketPrice.text = "$formatPrice U"
    }

    fun showErrorMsg(errorMsg: String) {
        // Ends the refresh as failed; the message itself is not displayed.
        binding.srl.finishRefresh(false)
    }

    override fun initViewBinding() {
        // initView calls vm at once, so vm must be assigned before it runs.
        vm = ViewModelProvider(this).get(MarketHomeViewModel::class.java)

        initData()
        initView()
    }

    /**
     * With null, compares the last two list prices; with a point, compares its value against its
     * previous. Both are rounded to two decimals first, so gaps below a cent show as 0.00%.
     */
    private fun setIncreaseRate(incomeBean: IncomeBean?) {
        // Fewer than two points leaves the rate views as they are.
        if (vm.priceList.value == null || vm.priceList.value!!.size <= 1) {
            return
        }
        var mp = vm.priceList.value!![vm.priceList.value!!.size - 1].price
        var lp = vm.priceList.value!![vm.priceList.value!!.size - 2].price
        if (incomeBean != null) {
            mp = incomeBean.value.toString()
            // The first point has nothing to compare against.
            if (incomeBean.previous == null) {
                binding.ivRate.visibility = View.GONE
                binding.tvRate.setTextColor(ContextCompat.getColor(context!!, R.color.app_secondary))
                binding.tvRate.text = "--%"
                return
            }
            lp = incomeBean.previous!!.value.toString()
        }
        val df = DecimalFormat("0.00")
        df.decimalFormatSymbols = App.getInstance().dfs
        df.roundingMode = RoundingMode.HALF_UP
        mp = df.format(BigDecimal(mp))
        lp = df.format(BigDecimal(lp))
        // Equal after rounding gives a hidden arrow and neutral 0.00%.
        if (mp.toDouble() == lp.toDouble()) {
            binding.ivRate.visibility = View.GONE
            binding.tvRate.setTextColor(ContextCompat.getColor(context!!, R.color.app_secondary))
            binding.tvRate.text = "0.00%"
        } else if (mp.toDouble() > lp.toDouble()) { // 比较前一天
            binding.ivRate.visibility = View.VISIBLE
            binding.ivRate.setImageResource(R.drawable.shape_triangle)
            binding.tvRate.setTextColor(ContextCompat.getColor(context!!, R.color.market_listed))
            val rate1 = BigDecimal(mp).subtract(BigDecimal(lp))
            // The rounding-mode form of divide keeps the dividend's scale, with 4 being
            // BigDecimal.ROUND_HALF_UP: for "12.00" and "10.00", 2.00 times 100 is 200.00, and
            // 200.00 divided by 10.00 is 20.00, shown as "+20.00%".
            val rate2 = rate1.multiply(BigDecimal("100")).divide(BigDecimal(lp), 4)
            val df1 = DecimalFormat("0.00")
            df1.decimalFormatSymbols = App.getInstance().dfs
            binding.tvRate.text = "+" + df1.format(rate2).toString() + "%"
        } else {
            binding.ivRate.visibility = View.VISIBLE
            binding.ivRate.setImageResource(R.drawable.shape_reverse_triangle)
            binding.tvRate.setTextColor(ContextCompat.getColor(context!!, R.color.market_cancel_btn))
            // The operands are reversed so the rate stays positive and the sign comes from the "-"
            // prefix.
            val rate1 = BigDecimal(lp).subtract(BigDecimal(mp))
            val rate2 = rate1.multiply(BigDecimal("100")).divide(BigDecimal(lp), 4)
            val df1 = DecimalFormat("0.00")
            df1.decimalFormatSymbols = App.getInstance().dfs
            binding.tvRate.text = "-" + df1.format(rate2).toString() + "%"
        }
    }

    private fun initData() {}

    private fun initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        val mTabEntity = ArrayList<CustomTabEntity>()
        mTabEntity.add(MyTabEntity(getString(R.string.fragment_market_week)))
        mTabEntity.add(MyTabEntity(getString(R.string.fragment_market_month)))
        mTabEntity.add(MyTabEntity(getString(R.string.fragment_market_3_month)))
        mTabEntity.add(MyTabEntity(getString(R.string.fragment_market_year)))
        mTabEntity.add(MyTabEntity(getString(R.string.fragment_market_all)))
        // Tab positions 0 to 4 in this order are the values passed to getPriceList.
        binding.stl.setTabData(mTabEntity)
        binding.stl.isEnabled = false
        binding.stl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vm.getPriceList(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })

        binding.lineChart.setNoDataText(getString(R.string.fragment_market_chart_empty))
        binding.lineChart.xAxis.isEnabled = false
        binding.lineChart.axisLeft.isEnabled = false
        // Only entries whose data is an IncomeBean update the header; other entries are ignored.
        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                Log.e("===onValueSelected", e.toString() + "===" + h)
                if (e?.data is IncomeBean) {
                    val incomeBean = e.data as IncomeBean
                    val df = DecimalFormat("0.00")
                    df.decimalFormatSymbols = App.getInstance().dfs
                    // No rounding mode is set here, so DecimalFormat's default HALF_EVEN applies,
                    // unlike setMarketPrice.
                    val formatPrice = df.format(BigDecimal(incomeBean.value.toString()))
                    binding.tvMarketPrice.text = "$formatPrice U"
                    binding.tvTitle.text = incomeBean.tradeDate
                    setIncreaseRate(incomeBean)
                }
            }

            override fun onNothingSelected() {
            }
        })
        // Of the gesture callbacks, only onChartGestureEnd acts.
        binding.lineChart.onChartGestureListener = this
        // setPriceList also uses this manager, so price list data must arrive after initView has
        // run.
        lineChartManager = LineChartManager(binding.lineChart)
        //创建一条线
        lineChartManager.showLineChart(
            incomeBeanList,
            "",
            resources.getColor(R.color.oort_chart_line_bg)
        )
        val drawable = resources.getDrawable(R.drawable.fade_chart)
        lineChartManager.setChartFillDrawable(drawable)

        // Reloads both values for the current tab; setMarketPrice or showErrorMsg ends the refresh
        // animation.
        binding.srl.setOnRefreshListener { refreshLayout ->
            vm.getPriceCurrent()
            vm.getPriceList(binding.stl.currentTab)
        }

        vm.getPriceCurrent()
        // The first load uses tab 0, matching the tab layout's initial selection.
        vm.getPriceList(0)

        // Buy and sell post the same event; 1000L is the click-throttle interval in milliseconds
        // passed to QMUI's onClick.
        binding.btnBuy.onClick(1000L) {
            EventBus.getDefault().post(SwitchToP2PEvent())
        }

        binding.btnSell.onClick(1000L) {
            EventBus.getDefault().post(SwitchToP2PEvent())
        }
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // Clears the selected point, then restores the current price, title and rate; if no
        // current price is known, the highlight is cleared but the selected point's text stays.
        binding.lineChart.highlightValues(null)
        if (!TextUtils.isEmpty(vm.marketPrice.value)) {
            val df = DecimalFormat("0.00")
            df.decimalFormatSymbols = App.getInstance().dfs
            val formatPrice = df.format(BigDecimal(vm.marketPrice.value))
            binding.tvMarketPrice.text = "$formatPrice U"
            binding.tvTitle.text = getString(R.string.fragment_market_price)
            setIncreaseRate(null)
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
    }

    /**
     * Delivered on the main thread; only events with pos 0 reload the current price and the
     * current tab's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsTabChangeEvent(event: MarketsTabChangeEvent) {
        if (event.pos == 0) {
            vm.getPriceCurrent()
            vm.getPriceList(binding.stl.currentTab)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery after the fragment is destroyed, matching the register in initView.
        EventBus.getDefault().unregister(this)
    }
}
