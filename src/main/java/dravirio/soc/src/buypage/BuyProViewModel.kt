/*
 * ViewModel with no state, shared at activity scope by the buy-pro pages.
 */
package dravirio.soc.src.buypage

import androidx.lifecycle.ViewModel

class BuyProViewModel : ViewModel()
